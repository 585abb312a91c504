/*
 * Gives each subclass an edge-to-edge window whose content root is padded clear of the system
 * bars. onCreate enables edge-to-edge, sets the status bar color and icon style, then installs an
 * insets listener on the content view.
 */
package app.onboarding

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding

import com.zalbemex.logo.create.design.R

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        window.statusBarColor = ContextCompat.getColor(this, R.color.background)
        // Light appearance means dark status bar icons, which suit a light background color.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content)!!) { view, windowInsets ->
            if (Build.VERSION.SDK_INT >= 35) {
                // From API 35 the window statusBarColor no longer paints the bar area, so the
                // content view's own background fills the space behind the bars.
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.background))
            }

            windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).apply {
                // Padding by the bar insets keeps content out from under the status and navigation
                // bars, which edge-to-edge would otherwise overlap.
                view.updatePadding(
                    left = this.left,
                    top = this.top,
                    right = this.right,
                    bottom = this.bottom
                )
            }

            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }
    }
}
