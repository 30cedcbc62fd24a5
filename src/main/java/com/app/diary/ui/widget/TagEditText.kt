package com.app.diary.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/** Input field for a wish tag. */
class TagEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs)
