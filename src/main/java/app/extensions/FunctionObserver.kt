package app.extensions

import androidx.lifecycle.Observer

/** LiveData observer that hands each value to [block]. */
class FunctionObserver<T>(private val block: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        block(value)
    }
}
