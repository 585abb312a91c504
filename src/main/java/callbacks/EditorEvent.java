package callbacks;

/** An editor tool event; used only as a parameter type by the editor controllers. */
public class EditorEvent {
}
