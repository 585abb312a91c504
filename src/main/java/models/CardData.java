package models;

/**
 * The business-card editor keeps a field of this type (EditorCardMakerController.cardData) that
 * nothing reads or writes: the card's state lives in the editor's own fields and in the
 * CardSavedDB rows. It has no members.
 */
public class CardData {
}
