package app.onboarding

/**
 * The app's fixed links and asset catalogues.
 */
object AssetLists {
    const val websiteUrl = "https://www.example.com/"
    const val policyUrl = "https://www.example.com/privacy-policy"
    const val termsUrl = "https://www.example.com/terms"
}
