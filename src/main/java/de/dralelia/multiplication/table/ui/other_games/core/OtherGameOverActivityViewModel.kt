/*
 * Emits true on data 800 ms after scheduleReveal, within viewModelScope so a pending delay is
 * cancelled when the view model is cleared.
 */
package de.dralelia.multiplication.table.ui.other_games.core

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OtherGameOverActivityViewModel(
  application: Application,
) : AndroidViewModel(application) {
  private val _data = MutableLiveData<Boolean>()
  /**
   * Repeated true values are dropped, so observers react once.
   */
  val data = _data.distinctUntilChanged()

  fun scheduleReveal() {
    viewModelScope.launch {
      delay(800)
      _data.value = true
    }
  }
}
