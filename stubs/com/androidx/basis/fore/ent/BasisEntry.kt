// Stand-in for the private com.androidx SDK: one ad placement.
package com.androidx.basis.fore.ent

class BasisEntry(val pid: String)
