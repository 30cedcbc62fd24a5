/*
 * Holds one contact row: display name, detail text and the number dialed.
 */
package com.obvanor.lsjdj.poakdk.rescue

class RescueItem(var name:String,var detail:String,var phoneNumber:String) {
}
