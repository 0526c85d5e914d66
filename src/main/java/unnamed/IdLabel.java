package unnamed;

/**
 * Base of the records read from server replies: a numeric id and a name.
 */
public abstract class IdLabel {
    private int id;
    private String name;

    public IdLabel() {
    }

    public IdLabel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
