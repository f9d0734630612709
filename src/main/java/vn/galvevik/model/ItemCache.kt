/*
 * fetch ignores its name argument and always returns null.
 */
package vn.galvevik.model

import android.content.ClipData

class ItemCache {

    fun fetch(name: String): ClipData.Item? {
        return null
    }
}
