/*
 * The day's and the week's jogging figures that the widgets show, as the app stores them in JSON.
 */
package common

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.KeepGeneratedSerializer
import kotlinx.serialization.Serializable
import m8.a_2

@OptIn(ExperimentalSerializationApi::class)
@KeepGeneratedSerializer
@Serializable(with = JoggingData.Serializer::class)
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
) {
    /** The generated serializer, under the type that the widget providers cast it to. */
    object Serializer : a_2<JoggingData>, KSerializer<JoggingData> by generatedSerializer()
}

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
