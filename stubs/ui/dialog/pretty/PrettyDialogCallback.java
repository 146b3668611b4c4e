// Stand-in for the outside PrettyDialog library, which no registry serves: the callback that a
// PrettyDialog runs when its icon or one of its buttons is tapped.
package ui.dialog.pretty;

public interface PrettyDialogCallback {
    void onClick();
}
