package MSIPANBasicObj;

// Base class of every persistent object: its id is idString, given by RenvoNia.GeneradorIDs
public class ObjecteSIPAN {

    /**
     * Null until a DAO save sets it; load finds the row by it.
     */
    private String idString;

    public String getIdString() {
        return idString;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }
}
