package unnamed;

/**
 * ITEM GỌN CÓ MÃ
 * 
 */
public final class CodedItem extends IdLabel {
    /** Mã */  
    private int code;

    /**
     * Tạo mới item
     */
    public CodedItem() {
    }

    /**
     * Tạo mới item
     */
    public CodedItem(int id, String label, int mcode) {
        // Id and label are held by IdLabel; mcode becomes the code.
        super(id, label);
        this.code = mcode;
    }

    public final int getCode() {
        return code;
    }
}
