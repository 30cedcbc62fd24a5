/*
 * Checks how loadNative inflates a native ad into a container. The result depends on the style
 * argument and on the title and patternType fields of WMNativeAd, which must be set before each
 * render. render does not reset those shared fields, so tearDown restores them and stops Koin, and
 * each test starts from the same state. The assertions cover which container and media views end
 * up visible and what text replaces an empty title.
 */
package app.core.ads.nativead.render

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.ads.core.loader.loadNative
import com.androidx.provider.R
import com.windmill.sdk.natives.WMNativeAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NativeAdRenderTest {

    /**
     * One real activity built by Robolectric supplies the context for every container that a test
     * renders.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun tearDown() {
        WMNativeAd.title = ""
        WMNativeAd.patternType = 0
        org.koin.core.context.stopKoin()
    }

    /**
     * Writes the ad fields first because loadNative reads them while it builds the view. Asserting
     * exactly one child means the returned view is the whole inflated ad.
     */
    private fun render(style: Int, pattern: Int, title: String = ""): View {
        WMNativeAd.title = title
        WMNativeAd.patternType = pattern
        val container = FrameLayout(activity)
        loadNative(activity, container, style)
        assertEquals(1, container.childCount)
        return container.getChildAt(0)
    }

    private fun View.visibilityOf(id: Int) = findViewById<View>(id).visibility

    @Test
    fun styleChoosesTheContainers() {
        // Styles 1 and 2 each show one of the two containers and hide the other, while style 0
        // leaves both visible.
        val style1 = render(1, 1)
        assertEquals(View.VISIBLE, style1.visibilityOf(R.id.vzut_udfhs))
        assertEquals(View.GONE, style1.visibilityOf(R.id.aagntfa_naucsb_aplkxc))
        val style2 = render(2, 1)
        assertEquals(View.GONE, style2.visibilityOf(R.id.vzut_udfhs))
        assertEquals(View.VISIBLE, style2.visibilityOf(R.id.aagntfa_naucsb_aplkxc))
        val byDefault = render(0, 1)
        assertEquals(View.VISIBLE, byDefault.visibilityOf(R.id.vzut_udfhs))
        assertEquals(View.VISIBLE, byDefault.visibilityOf(R.id.aagntfa_naucsb_aplkxc))
    }

    @Test
    fun patternChoosesImagesOrMedia() {
        // Pattern 3 shows only lgsddl_ugagyhh and pattern 4 shows only ggzec_tnmytmg; each hides
        // the other two views.
        val three = render(0, 3)
        assertEquals(View.VISIBLE, three.visibilityOf(R.id.lgsddl_ugagyhh))
        assertEquals(View.GONE, three.visibilityOf(R.id.zkbxcb_symp))
        assertEquals(View.GONE, three.visibilityOf(R.id.ggzec_tnmytmg))
        val video = render(0, 4)
        assertEquals(View.VISIBLE, video.visibilityOf(R.id.ggzec_tnmytmg))
        assertEquals(View.GONE, video.visibilityOf(R.id.lgsddl_ugagyhh))
        assertEquals(View.GONE, video.visibilityOf(R.id.zkbxcb_symp))
    }

    @Test
    fun titleFallsBackWhenEmpty() {
        // An empty title, which is render's default, is replaced by a fixed fallback text; a
        // non-empty title is shown as given.
        assertEquals("点开有惊喜", render(0, 1).findViewById<TextView>(R.id.tstvh_kxclb_jkhz).text.toString())
        assertEquals("新品上市", render(0, 1, "新品上市").findViewById<TextView>(R.id.tstvh_kxclb_jkhz).text.toString())
    }
}
