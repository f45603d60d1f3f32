package net.cyranor.spring.view.setting

import android.content.Intent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.face.SettingsItem
import net.cyranor.spring.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    private fun launch(item: SettingsItem): WebViewActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)
            .putExtra("setting", item)
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun loadsTheItemsPageAndBackCloses() {
        val activity = launch(SettingsItem.FAQ)
        val webView = activity.findViewById<WebView>(R.id.webView)
        assertEquals(SettingsItem.FAQ.url, shadowOf(webView).lastLoadedUrl)

        // android.R.id.home is the id the action bar's up button sends.
        activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anIntentLinkLoadsItsBrowserFallback() {
        val webView = launch(SettingsItem.THANKS_TO).findViewById<WebView>(R.id.webView)
        val link = "intent://thanks#Intent;scheme=market;S.browser_fallback_url=https%3A%2F%2Flinks.example%2Fweb;end"
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link))
        // The fallback arrives percent-encoded, with %3A and %2F, and is loaded decoded.
        assertEquals("https://links.example/web", shadowOf(webView).lastLoadedUrl)
        // One the parser rejects, with no end, is left to the WebView.
        assertFalse(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "intent://thanks#Intent;scheme=market"))
    }
}
