package templates;

/**
 * A field type of the business-card editor (templateSaver) that is never assigned or called:
 * the editor saves drafts itself through CardSavedDB. It has no members.
 */
public class TemplateSaver {
}
