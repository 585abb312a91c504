package model

import models.TemplateData

/** One row of the logo home: a category and its built-in templates (LogosTempsDB, "ASC"). */
data class CategoricalTemplates(val category: CategoryTitleAndLogo, val templates: ArrayList<TemplateData>)
