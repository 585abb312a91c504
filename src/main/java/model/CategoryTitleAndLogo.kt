package model

/** A home category as shown on its chip and row header: the title and its logo image uri. */
data class CategoryTitleAndLogo(val title: String, val logo: String)
