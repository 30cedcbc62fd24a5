package android.app.wallpaper

/** Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class; android-all 15 lacks it. */
class WallpaperDescription
