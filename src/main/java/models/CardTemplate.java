package models;

/**
 * Held by the business-card editor as a field (cardTemplate) that no code uses; the template
 * itself is read into models.TemplateData. It has no members.
 */
public class CardTemplate {
}
