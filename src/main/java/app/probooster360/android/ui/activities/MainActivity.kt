package app.probooster360.android.ui.activities

import android.os.Bundle
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.probooster360.android.R
import app.probooster360.android.base.BaseActivity

/** Hosts screens in its home container, each added over the last. */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // home_container is the only view, so added screens lie over each other inside it.
        setContentView(FrameLayout(this).apply { id = R.id.home_container })
    }

    /** The state of a download: a progress indicator until it is done. */
    @Composable
    fun DownloadComposeContent(downloaded: Boolean) {
        Column(Modifier.padding(16.dp)) {
            Text(if (downloaded) "Download complete" else "Downloading…")
            // The indicator leaves the tree once downloaded turns true, along with the text
            // change.
            if (!downloaded) CircularProgressIndicator()
        }
    }
}
