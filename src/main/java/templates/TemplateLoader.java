package templates;

/**
 * A field type of the business-card editor (templateLoader) that is never assigned or called:
 * the editor loads templates with its own LoadTemplateTask. It has no members.
 */
public class TemplateLoader {
}
