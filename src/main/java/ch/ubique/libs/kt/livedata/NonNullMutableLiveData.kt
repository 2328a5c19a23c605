package ch.ubique.libs.kt.livedata

import androidx.lifecycle.MutableLiveData

/**
 * A [MutableLiveData] that starts with a value, so that [getValue] never returns null.
 */
class NonNullMutableLiveData<T : Any>(value: T) : MutableLiveData<T>(value) {
	override fun getValue(): T = super.getValue()!!
}
