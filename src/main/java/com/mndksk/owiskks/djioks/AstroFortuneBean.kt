package com.mndksk.owiskks.djioks

/** The fortune service's reply for one sign: msg is "ok" when result holds its fortune. */
class AstroFortuneBean {
    var msg: String? = null
    /**
     * Every field is null when the reply lacks it, so each level needs a null check.
     */
    var result: Result? = null

    class Result {
        var today: Day? = null
        var tomorrow: Day? = null
        var week: Period? = null
        var month: Period? = null
        var year: Period? = null
    }

    /** Scores from 0 to 5, and the lucky star, colour and number with a short summary. */
    class Day {
        var summary: Int? = null
        var love: Int? = null
        var money: Int? = null
        var career: Int? = null
        var health: Int? = null
        var star: String? = null
        var color: String? = null
        var number: String? = null
        var presummary: String? = null
    }

    /**
     * The week, month and year fortunes share this shape.
     */
    class Period {
        var job: String? = null
        var love: String? = null
        var money: String? = null
        var career: String? = null
        var health: String? = null
    }
}
