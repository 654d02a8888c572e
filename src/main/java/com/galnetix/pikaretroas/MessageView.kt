/*
 * Builds a vertical view from the option_view layout, puts a spinner_text view into its content
 * group, and keeps the title and message TextViews. The setters then replace their text.
 */
package com.galnetix.pikaretroas

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

class MessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val message: TextView
    private val title: TextView

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.option_view, this)
        val container = findViewById<ViewGroup>(R.id.content)
        View.inflate(context, R.layout.spinner_text, container)

        // getChildAt(0) is the view inflated above only if content has no children of its own in
        // option_view. A spinner_text root that is not a TextView makes this cast throw
        // ClassCastException.
        message = findViewById<ViewGroup>(R.id.content).getChildAt(0) as TextView
        title = findViewById(R.id.title)
    }

    fun setMessage(message: String) {
        this.message.text = message
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    /**
     * Sets the title first, then the message, and each call replaces the earlier text.
     */
    fun setTitleAndMessage(title: String, message: String) {
        setTitle(title)
        setMessage(message)
    }
}
