package de.dralelia.multiplication.table.jobs

// Scratch helper (do not commit): draws a window's decor view to /tmp/shots/<name>.png.
// Use in a test class annotated @GraphicsMode(GraphicsMode.Mode.NATIVE).
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import java.io.File

object Shot {
    fun save(root: View, name: String) {
        val decor = root.rootView
        decor.setBackgroundColor(Color.WHITE)
        decor.findViewById<View>(android.R.id.content)?.setBackgroundColor(Color.WHITE)
        val bmp = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        File("/tmp/shots").mkdirs()
        File("/tmp/shots/$name.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
