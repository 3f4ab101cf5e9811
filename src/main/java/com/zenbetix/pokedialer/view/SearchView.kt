/*
 * Wraps an inflated search layout holding a text field and an icon, and tracks whether the search
 * is open. Focus changes on the field, taps on the icon and taps on the surrounding layout all go
 * through setOpen. setOpen swaps the icon, moves focus, clears the text on close and shows or
 * hides the soft keyboard. Callers set the listener fields; here the focus listener is called
 * directly, and the open listener is used to reach the navigator's current repository.
 */
package com.zenbetix.pokedialer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.battle.ui.SearchTextWatcher
import app.main.MainOpenChangeListener
import com.zenbetix.pokedialer.R
import com.zenbetix.pokedialer.model.SearchOpenChangeListener

open class SearchView(
    @JvmField val context: Context,
    attributeSet: AttributeSet?
) : LinearLayout(context, attributeSet) {

    interface FocusChangeListener {
        fun onFocusChange(editText: EditText, hasFocus: Boolean)
    }

    interface OpenChangeListener {}
    interface TextChangeListener {}

    /**
     * Inflated with attachToRoot true, so the layout's children become children of this view; it
     * must stay above the editText and iconView initializers, whose findViewById calls depend on
     * it.
     */
    @JvmField
    val rootView: View =
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.search_view, this, true)

    @JvmField
    val editText: EditText = findViewById(R.id.searchEditText)

    @JvmField
    val iconView: ImageView = findViewById(R.id.searchIcon)

    @JvmField
    var opened = false

    @JvmField
    var focusChangeListener: FocusChangeListener? = null

    @JvmField
    var openChangeListener: OpenChangeListener? = null

    @JvmField
    var textChangeListener: TextChangeListener? = null

    init {
        // Focus on the field doubles as the open state: the focus listener is told first, then
        // gaining focus opens the search and losing it closes it.
        editText.setOnFocusChangeListener { _, hasFocus ->
            focusChangeListener?.onFocusChange(editText, hasFocus)
            setOpen(hasFocus)
        }
        editText.addTextChangedListener(SearchTextWatcher(this))
        iconView.setOnClickListener { setOpen(!opened) }
        val layout = findViewById<RelativeLayout>(R.id.layout)
        layout.setOnClickListener { setOpen(true) }
    }

    private fun setOpen(open: Boolean) {
        if (opened != open) {
            // Set before setFocus runs so that the focus callback it triggers re-enters setOpen
            // with an equal value and skips this block.
            opened = open
            // The listener is cast to MainOpenChangeListener, and the current navigator state's
            // repository is notified only if it implements SearchOpenChangeListener.
            openChangeListener?.apply {
                ((this as MainOpenChangeListener).activity.navigator.state()
                    .repository as? SearchOpenChangeListener)
                    ?.onOpenChange(open)
            }
            if (open) {
                iconView.setImageDrawable(context.getDrawable(R.drawable.ic_arrow_back))
                setFocus(true)
            } else {
                iconView.setImageDrawable(context.getDrawable(R.drawable.icon_12))
                setFocus(false)
                editText.setText(null)
            }
        }

        // Runs even when the state did not change, so a repeated open() or close() still re-shows
        // or hides the keyboard.
        if (opened) {
            val inputMethodManager =
                editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(editText, 0)
        } else {
            hideKeyboard()
        }
    }

    fun hideKeyboard() {
        val inputMethodManager =
            editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    fun close() {
        setOpen(false)
    }

    fun open() {
        setOpen(true)
    }

    fun getText() = editText.text.toString()

    // Always reports the view itself as unfocused
    override fun isFocused() = false

    fun setFocus(focus: Boolean) {
        if (focus) {
            editText.requestFocus()
        } else {
            editText.clearFocus()
        }
    }

    fun setFocusChangeListener(focusChangeListener: FocusChangeListener) {
        this.focusChangeListener = focusChangeListener
    }

    fun setOpenListener(openChangeListener: OpenChangeListener) {
        this.openChangeListener = openChangeListener
    }

    fun setText(editText: String) {
        this.editText.setText(editText)
    }

    fun setTextListener(textChangeListener: TextChangeListener) {
        this.textChangeListener = textChangeListener
    }
}
