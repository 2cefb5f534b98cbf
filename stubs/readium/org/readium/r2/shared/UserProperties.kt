// Small local stand-in for the EPUB toolkit (org.readium.r2.*), written for this project.
// Reader user settings (font family, font override, sizes...) as CSS-valued properties.
package org.readium.r2.shared

import org.json.JSONObject

/** A user setting identified by [ref] and applied as the CSS variable [name]; [toString] is its CSS value. */
abstract class UserProperty(var ref: String, var name: String) {
    abstract override fun toString(): String

    /** `{"name": name, "value": toString()}` */
    fun getJson(): String = JSONObject().put("name", name).put("value", toString()).toString()
}

/** One choice among [values]; [index] is the selected one. */
class Enumerable(var index: Int, val values: List<String>, ref: String, name: String) : UserProperty(ref, name) {
    override fun toString(): String = values.getOrNull(index) ?: values.firstOrNull() ?: ""
}

/** An on/off setting whose CSS value is [onValue] or [offValue]. */
class Switchable(val onValue: String, val offValue: String, var on: Boolean, ref: String, name: String) :
    UserProperty(ref, name) {
    fun switch() {
        on = !on
    }

    override fun toString(): String = if (on) onValue else offValue
}

/** A number between [min] and [max], changed by [step]; its CSS value is value + [suffix]. */
class Incremental(
    var value: Float,
    val min: Float,
    val max: Float,
    val step: Float,
    val suffix: String,
    ref: String,
    name: String
) : UserProperty(ref, name) {
    fun increment() {
        value = (value + step).coerceAtMost(max)
    }

    fun decrement() {
        value = (value - step).coerceAtLeast(min)
    }

    override fun toString(): String = value.toString() + suffix
}
