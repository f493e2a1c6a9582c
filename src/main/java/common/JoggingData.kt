/*
 * The day's and the week's jogging figures that the widgets show, as the app stores them in JSON.
 */
package common

import kotlinx.serialization.Serializable

@Serializable
class JoggingData(
    @JvmField val title: String,
    @JvmField val mTitle: String,
    @JvmField val sportCount: String,
    @JvmField val current: String,
    @JvmField val currentUnit: String,
    @JvmField val target: String,
    @JvmField val timeKey: String,
    @JvmField val distanceKey: String,
    @JvmField val caloriesKey: String,
    @JvmField val stepKey: String,
    @JvmField val time: String,
    @JvmField val distance: String,
    @JvmField val calories: String,
    @JvmField val step: String,
    @JvmField val weeks: List<WeekData>,
)

/** One day of the week list, with the fields that its row shows. */
@Serializable
class WeekData(
    val week: String,
    val labelName: String,
    val unit: String,
    val value: String,
    val day: Int,
    val progress: Double,
)
