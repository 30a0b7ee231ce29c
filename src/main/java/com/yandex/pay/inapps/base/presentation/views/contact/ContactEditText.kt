/*
 * Keeps an edit text and a state in step: edits go out through the field handler, while update
 * writes the state's error back in, and its text too, but only when that text differs.
 */
package com.yandex.pay.inapps.base.presentation.views.contact

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged

/** A text field for a contact value or a search: reports each edit and shows its state's error. */
public class ContactEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    private var fieldHandler: ((String) -> Unit)? = null

    init {
        // Also fires after the setText in update, so the handler sees text pushed from state as
        // well; a null Editable arrives as an empty string.
        doAfterTextChanged { fieldHandler?.invoke(it?.toString().orEmpty()) }
    }

    public fun setFieldHandler(handler: (String) -> Unit) {
        fieldHandler = handler
    }

    /** With [isDone] the keyboard's action key reads Done and closes the keyboard. */
    public fun setDoneAction(isDone: Boolean) {
        imeOptions = if (isDone) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_UNSPECIFIED
    }

    public fun update(state: EditTextState) {
        if (text?.toString() != state.text) {
            setText(state.text)
            // Moves the caret to the end of the pushed text.
            setSelection(state.text.length)
        }
        // Valid gives null here, which clears any error shown.
        error = (state.errorState as? ErrorState.Error)?.message
    }

    public data class EditTextState(
        val text: String,
        val errorState: ErrorState = ErrorState.Valid,
    )

    public sealed interface ErrorState {
        public data object Valid : ErrorState
        public data class Error(val message: String) : ErrorState
    }
}
