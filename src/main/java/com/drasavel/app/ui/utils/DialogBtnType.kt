/*
 * Tells a DialogCallBack which dialog button was clicked: Positive or Neutral.
 */
package com.drasavel.app.ui.utils

enum class DialogBtnType {
    Positive, Neutral
}
