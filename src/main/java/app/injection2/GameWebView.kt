/*
 * Holds one WebView that hosts a JavaScript game and turns what happens in the page into LiveData
 * events. configure installs a bridge object under the name Android and a chrome client that
 * reports load progress; page callbacks post Event2 values that observers receive on the main
 * thread. attachTo and detachFrom move the single WebView between containers. As a lifecycle
 * observer, it pauses and resumes the WebView along with its owner.
 */
package app.injection2

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.ui.Event2
import app.ui.contentOrNull

class GameWebView(context: Context) : DefaultLifecycleObserver {

    /**
     * Created once in init and reused across attachTo calls, so page state survives moving between
     * containers.
     */
    val webView: WebView
    val wrongClickLiveData = MutableLiveData<Event2<Unit>>()
    val differenceClickLiveData = MutableLiveData<Event2<Unit>>()
    val questionCompleteLiveData = MutableLiveData<Event2<Unit>>()
    val progressLiveData = MutableLiveData<Event2<Int>>()

    init {
        webView = WebView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            )
            // The layer type is changed only below API 29; newer versions keep the default.
            if (Build.VERSION.SDK_INT < 29) {
                setLayerType(1, null)
            }
        }
    }

    inner class JsBridge {

        /**
         * Bridge methods are called on a WebView background thread, which is why they use
         * postValue rather than setting the value directly.
         */
        @android.webkit.JavascriptInterface
        fun onQuestionComplete() {
            questionCompleteLiveData.postValue(Event2(Unit))
        }

        @JavascriptInterface
        fun onWrongClick() {
            wrongClickLiveData.postValue(Event2(Unit))
        }

        @JavascriptInterface
        fun onDifferenceClick() {
            differenceClickLiveData.postValue(Event2(Unit))
        }
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Progress runs from 0 to 100, and isLoaded treats only 100 as loaded.
            progressLiveData.postValue(Event2(newProgress))
        }

        override fun onHideCustomView() {
        }

    }

    private fun configureWebView(webView: WebView) {
        webView.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
            settings.apply {
                javaScriptEnabled = true
                allowFileAccess = true
            }
            // Page scripts call these methods as Android.onWrongClick() and so on; only methods
            // marked JavascriptInterface are visible to them.
            addJavascriptInterface(JsBridge(), "Android")
            webChromeClient = chromeClient
            webViewClient = WebViewClient()
        }
    }

    fun attachTo(container: ViewGroup) {
        val parent = webView.parent as? ViewGroup
        // A View can have only one parent, and addView would throw if the WebView were still
        // inside another container.
        if (parent != null && parent.indexOfChild(webView) != -1) {
            parent.removeView(webView)
        }
        container.removeAllViews()
        container.addView(webView)
        webView.invalidate()
        webView.requestLayout()
    }

    fun configure() {
        configureWebView(webView)
    }

    fun isLoaded(): Boolean {
        val progress = progressLiveData.value.contentOrNull()
        // Because postValue delivers later on the main thread, a just-reported 100 may not be seen
        // yet, and having no progress at all also reads as not loaded.
        if (progress == null || progress != 100) {
            return false
        }
        return true
    }

    companion object {

    }

    fun detachFrom(container: ViewGroup) {
        container.removeAllViews()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        webView.onPause()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        webView.onResume()
    }
}
