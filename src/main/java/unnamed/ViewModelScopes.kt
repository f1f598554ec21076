package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** A view model's own scope (viewModelScope), as the Java code fetches it. */
fun scopeOf(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope
