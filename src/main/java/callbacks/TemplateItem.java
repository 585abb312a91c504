package callbacks;

/** A template pick; used only as a parameter type by the card editor. */
public class TemplateItem {
}
