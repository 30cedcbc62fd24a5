package com.data.model.bean

/**
 * One zodiac sign: icon, name, date range as text ("1月20日~2月18日") and as numbers ("1/20~2/18"),
 * four scores and a fortune text.
 */
class HistoryItem(
    val iconId: Int?,
    val name: String?,
    val time: String?,
    val numericTime: String?,
    val summary: Float,
    val love: Float,
    val money: Float,
    val career: Float,
    val text: String?,
)
