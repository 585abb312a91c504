package app.onboarding

/**
 * The app's fixed links and asset catalogues.
 */
object AssetLists {
    const val websiteUrl = "https://www.example.com/"
    const val policyUrl = "https://www.example.com/privacy-policy"
    const val termsUrl = "https://www.example.com/terms"

    // ---- editor members (custom-thumbnail editor; the card/logo/thumbnail editors call the same ones) ----

    /** Base of the remote asset host; saved drafts store FRAME_NAME without it. */
    const val assetBaseUrl = "https://assets.example/data/"

    /** Mask (shape) drawables the editors' shape picker offers; "shape_0" is the editors' "no shape". */
    @JvmField
    val maskNames: Array<String> = arrayOf("shape_0", "default_shape_mask", "default_mask")

    /** Overlay drawables the editors' overlay picker offers (OVERLAY_NAME). */
    @JvmField
    val textureNames: Array<String> = arrayOf("overlay_texture")

    /** Decoded texture sources, by name, kept while an editor is open; emptied by [release]. */
    private val textureCache = HashMap<String, android.graphics.Bitmap>()

    /**
     * A background path as stored in a template row (FRAME_NAME) made loadable: empty stays empty,
     * a full address (scheme or absolute file path) is kept, a bare name is put under [assetBaseUrl].
     */
    @JvmStatic
    fun resolvePath(name: String?): String {
        if (name.isNullOrEmpty()) return ""
        if (name.contains("://") || name.startsWith("/")) return name
        return assetBaseUrl + name
    }

    /**
     * Tiles a texture over a bitmap of [source]'s size; the tile edge is the seek bar's progress
     * plus 10 px. The texture is read from [name] (an asset address, a file path or a drawable name)
     * when it can be, else [source] itself is the tile.
     */
    @JvmStatic
    fun applyTexture(context: android.content.Context, name: String?, source: android.graphics.Bitmap, seekBar: android.widget.SeekBar): android.graphics.Bitmap {
        // With no name, or a texture that cannot be loaded, the source bitmap itself is tiled.
        val tileSource = (if (name.isNullOrEmpty()) null else loadTexture(context, name)) ?: source
        // The +10 keeps the edge positive at progress 0, which createScaledBitmap requires.
        // Progress 90 gives 100 px tiles.
        val edge = seekBar.progress + 10
        val tile = android.graphics.Bitmap.createScaledBitmap(tileSource, edge, edge, true)
        val paint = android.graphics.Paint()
        paint.shader = android.graphics.BitmapShader(tile, android.graphics.Shader.TileMode.REPEAT, android.graphics.Shader.TileMode.REPEAT)
        // The result is always a new ARGB_8888 bitmap of the source's size, and source is not
        // drawn into.
        val out = android.graphics.Bitmap.createBitmap(source.width, source.height, android.graphics.Bitmap.Config.ARGB_8888)
        android.graphics.Canvas(out).drawRect(0f, 0f, source.width.toFloat(), source.height.toFloat(), paint)
        return out
    }

    private fun loadTexture(context: android.content.Context, name: String): android.graphics.Bitmap? {
        // A hit returns the same cached Bitmap instance, so every caller shares it until release
        // or clear.
        textureCache[name]?.let { return it }
        val bitmap = try {
            when {
                // The asset prefix is stripped because AssetManager.open takes a path relative to
                // the assets root.
                name.startsWith("file:///android_asset/") ->
                    context.assets.open(name.removePrefix("file:///android_asset/")).use { android.graphics.BitmapFactory.decodeStream(it) }
                name.startsWith("/") -> android.graphics.BitmapFactory.decodeFile(name)
                !name.contains("://") -> {
                    // getIdentifier returns 0 when no drawable has this name, which leads to the
                    // fallback.
                    val id = context.resources.getIdentifier(name, "drawable", context.packageName)
                    if (id != 0) android.graphics.BitmapFactory.decodeResource(context.resources, id) else null
                }
                else -> null
            }
        } catch (e: Exception) {
            null
        }
        // Failed loads are not cached, so the next call tries again.
        if (bitmap != null) textureCache[name] = bitmap
        return bitmap
    }

    /** A gradient drawable drawn into a new bitmap of the given size. */
    @JvmStatic
    fun createGradientBitmap(drawable: android.graphics.drawable.GradientDrawable, width: Int, height: Int): android.graphics.Bitmap {
        // Sizes are kept at least 1 because createBitmap throws for a zero or negative width or
        // height.
        val out = android.graphics.Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), android.graphics.Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, out.width, out.height)
        drawable.draw(android.graphics.Canvas(out))
        return out
    }

    /**
     * Keeps a bitmap (a draft's background preview) as a PNG file in the app's files folder and
     * returns its path (the TEMP_PATH column), or "" when it cannot be written.
     */
    @JvmStatic
    fun saveBitmap(bitmap: android.graphics.Bitmap?): String {
        if (bitmap == null) return ""
        val dir = java.io.File(application.AppBaseClass.instance.filesDir, "drafts")
        dir.mkdirs()
        // The nanoTime part keeps two saves in the same millisecond from sharing a name.
        val file = java.io.File(dir, "bg_" + System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + ".png")
        // "" is returned on failure, so TEMP_PATH never gets a path with no file behind it.
        return if (saveBitmap(application.AppBaseClass.instance, bitmap, file.absolutePath)) file.absolutePath else ""
    }

    /** Writes [bitmap] as a PNG to [path] (its folder made if needed); true when written. */
    @JvmStatic
    fun saveBitmap(context: android.content.Context, bitmap: android.graphics.Bitmap, path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        return try {
            val file = java.io.File(path)
            file.parentFile?.mkdirs()
            // The compress result is what is returned. The quality value has no effect on PNG,
            // which is lossless.
            java.io.FileOutputStream(file).use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /** The numbered images 1..count of an asset folder, as loadable addresses ("file:///android_asset/<folder>/<i>.png"). */
    @JvmStatic
    fun numberedAssetPaths(folder: String, count: Int): ArrayList<String> {
        val list = ArrayList<String>()
        // Numbering starts at 1. A count of 0 or less gives an empty list.
        for (i in 1..count) list.add("file:///android_asset/$folder/$i.png")
        return list
    }

    /** The images of a shape-sticker asset folder (same numbering as [numberedAssetPaths]). */
    @JvmStatic
    fun assetPaths(folder: String, count: Int): ArrayList<String> = numberedAssetPaths(folder, count)

    /** Lets go of the decoded textures an editor kept (called when an editor or picker closes). */
    @JvmStatic
    fun release() {
        // Only the textures are cleared. Typefaces and textureList stay.
        textureCache.clear()
    }

    // ---- catalogue members (home, sticker and card pickers) ----

    /** Picked texture backgrounds (asset addresses), filled once by the background picker. */
    @JvmField
    val textureList = ArrayList<String>()

    /** Typefaces read from the assets, by path, so each font file is read once. */
    private val typefaceCache = HashMap<String, android.graphics.Typeface>()

    /** The items of a sticker category (home icon categories, sticker list). */
    @JvmStatic
    fun loadCategory(folder: String, count: Int): ArrayList<String> = numberedAssetPaths(folder, count)

    /** The items of the editor's own sticker folders ("sticker", "Assets"). */
    @JvmStatic
    fun loadStickerCategory(folder: String, count: Int): ArrayList<String> = numberedAssetPaths(folder, count)

    /**
     * The first [count] items of the app's own asset set ("assets"). A folder that is not in the
     * assets under this spelling is looked up ignoring case ("assets" is shipped as "Assets").
     */
    @JvmStatic
    fun loadAssetsCount(folder: String, count: Int): ArrayList<String> = numberedAssetPaths(assetFolder(folder), count)

    /** The items of a background folder ("Texture"). */
    @JvmStatic
    fun loadAssetList(folder: String, count: Int): ArrayList<String> = numberedAssetPaths(folder, count)

    private fun assetFolder(folder: String): String {
        val folders = try {
            // list("") gives the names at the top of the assets. If it fails or returns null, the
            // name is used as given.
            application.AppBaseClass.instance.assets.list("")
        } catch (e: Exception) {
            null
        } ?: return folder
        if (folders.contains(folder)) return folder
        // An exact match wins. Otherwise a case-insensitive one is used, for example "assets"
        // becomes "Assets", and the name is kept unchanged when neither is found.
        return folders.firstOrNull { it.equals(folder, ignoreCase = true) } ?: folder
    }

    private fun typeface(context: android.content.Context, path: String): android.graphics.Typeface {
        typefaceCache[path]?.let { return it }
        val typeface = try {
            // A missing or bad font falls back to Typeface.DEFAULT. The fallback is cached too, so
            // that path is not retried.
            android.graphics.Typeface.createFromAsset(context.assets, path)
        } catch (e: Exception) {
            android.graphics.Typeface.DEFAULT
        }
        typefaceCache[path] = typeface
        return typeface
    }

    /** The app's text face (titles and labels of the pickers). */
    @JvmStatic
    fun getRegularTypeface(context: android.content.Context): android.graphics.Typeface = typeface(context, "fonts/Sans.ttf")

    /** The app's bold face (selected tabs and headings). */
    @JvmStatic
    fun getBoldTypeface(context: android.content.Context): android.graphics.Typeface = typeface(context, "fonts/SansBold.ttf")

    /** The background picker's face for unselected tabs. */
    @JvmStatic
    fun getPrimaryTypeface(context: android.content.Context): android.graphics.Typeface = typeface(context, "fonts/Sans.ttf")

    /** The background picker's face for the selected tab. */
    @JvmStatic
    fun getSecondaryTypeface(context: android.content.Context): android.graphics.Typeface = typeface(context, "fonts/SansBold.ttf")

    /** Panel slide-in: from below its own height to its place. */
    @JvmStatic
    fun loadSlideIn(context: android.content.Context): android.view.animation.Animation {
        val animation = android.view.animation.TranslateAnimation(
            android.view.animation.Animation.RELATIVE_TO_SELF, 0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0f,
            android.view.animation.Animation.RELATIVE_TO_SELF, 1f, android.view.animation.Animation.RELATIVE_TO_SELF, 0f)
        // This uses the system's short animation time.
        animation.duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        return animation
    }

    /** Panel slide-out: from its place to below its own height. */
    @JvmStatic
    fun loadSlideOut(context: android.content.Context): android.view.animation.Animation {
        val animation = android.view.animation.TranslateAnimation(
            android.view.animation.Animation.RELATIVE_TO_SELF, 0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0f,
            android.view.animation.Animation.RELATIVE_TO_SELF, 0f, android.view.animation.Animation.RELATIVE_TO_SELF, 1f)
        animation.duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        return animation
    }

    /** A loading spinner's endless turn about its centre. */
    @JvmStatic
    fun createLoadingAnimation(context: android.content.Context?): android.view.animation.Animation {
        // The pivot is the view's own centre, 0.5 of its width and height.
        val animation = android.view.animation.RotateAnimation(0f, 360f,
            android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f)
        animation.duration = 1000L
        animation.repeatCount = android.view.animation.Animation.INFINITE
        animation.interpolator = android.view.animation.LinearInterpolator()
        return animation
    }

    /** Empties the shared picker lists (a picker rebuilt later reloads them). */
    @JvmStatic
    fun clearLists() {
        textureList.clear()
    }

    /** Empties the shared lists and the kept textures and typefaces (a home screen is closing). */
    @JvmStatic
    fun clear() {
        // clear covers everything, while clearLists empties only the picker lists.
        clearLists()
        textureCache.clear()
        typefaceCache.clear()
    }
}
