/*
 * Stand-in for core.adapter.holder.MusicItemHolder (list-adapter helper library): wraps one list
 * item with its checked flag. Only the members the app calls.
 */
package core.adapter.holder;

public class MusicItemHolder<T> {
    private final T data;
    private boolean checked;

    public MusicItemHolder(T data, boolean checked) {
        this.data = data;
        this.checked = checked;
    }

    public T getData() {
        return data;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
