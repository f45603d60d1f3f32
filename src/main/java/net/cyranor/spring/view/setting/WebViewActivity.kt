package net.cyranor.spring.view.setting

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.face.SettingsItem
import app.binding.WebBinding as ActivityWebviewBinding
import util.contentView
import net.cyranor.spring.R
import androidx.appcompat.app.AppCompatActivity
import java.net.URISyntaxException

class WebViewActivity : AppCompatActivity() {

    //바인딩 객체 선언
    private val binding: ActivityWebviewBinding by contentView(R.layout.activity_webview)

    //어떤 설정 화면의 WebView인지 확인하는 객체 선언
    private lateinit var setting: SettingsItem
    //WebView 클라이언트 객체
    private val webViewClient: WebViewClient = PageClient()

    inner class PageClient : WebViewClient() {
        //페이지 로딩이 완료됐을 때 프로그레스 바 비활성화
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // This clears the loading flag that onCreate set before the first page load.
            binding.setLoading(false)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Intent URI parsing reads the extras of intent: links; a plain web link carries none,
            // so no fallback is found. A link the parser rejects is left to the WebView.
            val intent = try {
                Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            } catch (e: URISyntaxException) {
                return false
            }
            val fallbackUrl = intent.getStringExtra("browser_fallback_url")

            // Returning true stops the WebView from loading the original link and loads the
            // fallback instead.
            if(!fallbackUrl.isNullOrEmpty()) {
                view?.loadUrl(fallbackUrl)
                return true
            }
            // False lets the WebView load the link itself.
            return false
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launching Intent must carry a SettingsItem under "setting"; without it this cast fails.
        setting = intent.getSerializableExtra("setting") as SettingsItem

        binding.setLoading(true)
        binding.setUrl(getString(setting.titleResId ))

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // An empty title keeps the activity label out of the toolbar.
        supportActionBar?.title = ""

        binding.webView.webViewClient = webViewClient
        binding.webView.webChromeClient = WebChromeClient()

        val settings = binding.webView.settings
        //자바 스크립트 활성화
        settings.javaScriptEnabled = true

        //setting.url 값의 널을 확인하고 binding.webView.loadUrl에 넣는다.
        setting.url?.let { binding.webView.loadUrl(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            //툴바의 백버튼으로 화면 나가기
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
