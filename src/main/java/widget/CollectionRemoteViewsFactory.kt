/*
 * Serves the week widget's list: one row for each entry of `weeks` in the JSON that the provider
 * puts into the service's intent.
 */
package widget

import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import com.example.jogging.R
import common.JoggingData
import common.JsonHolder
import common.WeekData
import kotlin.math.roundToInt

/**
 * Rows are read once, in onCreate, so the host must call onCreate before getCount or getViewAt;
 * until then weeks is empty and the list has no rows.
 */
class CollectionRemoteViewsFactory(private val context: Context, private val intent: Intent) :
    RemoteViewsService.RemoteViewsFactory {

    private var weeks: List<WeekData> = emptyList()

    override fun onCreate() {
        val json = intent.getStringExtra("json") ?: return
        // The whole day record is decoded and only its week list is kept; malformed JSON makes the
        // decoder throw here.
        weeks = JsonHolder.instance.decode(json, JoggingData.serializer()).weeks
    }

    /**
     * Left empty, so new widget data reaches the rows only when a new factory runs onCreate.
     */
    override fun onDataSetChanged() {}

    override fun onDestroy() {}

    override fun getCount(): Int = weeks.size

    override fun getViewAt(position: Int): RemoteViews {
        val week = weeks[position]
        val row = RemoteViews(context.packageName, R.layout.week_data_stats_layout)
        row.setTextViewText(R.id.row_week, week.week)
        row.setTextViewText(R.id.row_day, week.day.toString())
        // A value of "25" with unit "min" shows "25min"; an empty value shows nothing, so a unit
        // never appears alone.
        row.setTextViewText(R.id.row_value, if (week.value.isEmpty()) "" else week.value + week.unit)
        row.setTextViewText(R.id.row_label, week.labelName)
        // The fraction is scaled to the bar's maximum of 100, so progress 0.42 becomes 42.
        row.setProgressBar(R.id.row_progress, 100, (week.progress * 100).roundToInt(), false)
        // Filled into the list's click template, which opens MainActivity.
        row.setOnClickFillInIntent(R.id.week_row, Intent())
        return row
    }

    override fun getLoadingView(): RemoteViews? = null

    override fun getViewTypeCount(): Int = 1

    override fun getItemId(position: Int): Long = position.toLong()

    override fun hasStableIds(): Boolean = true
}
