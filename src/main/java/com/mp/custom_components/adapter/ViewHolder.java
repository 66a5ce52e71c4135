/*
 * Holds one list row's checkbox, image view and integer id together.
 */
package com.mp.custom_components.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

class ViewHolder {
    CheckBox checkBox;
    int id;
    ImageView imageView;
}
