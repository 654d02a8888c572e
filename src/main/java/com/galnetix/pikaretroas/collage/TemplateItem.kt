/*
 * A mutable selection flag, false at construction, sits beside the template's slot list.
 */
package com.galnetix.pikaretroas.collage

/**
 * One collage template: the photo slots it holds, and whether it is the one picked in the frame list.
 */
class TemplateItem(val photoItemList: ArrayList<PhotoItem>) {
    var selected = false
}
