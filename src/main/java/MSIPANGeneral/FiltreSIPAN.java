package MSIPANGeneral;

// Filter that a caller hands to the DAOs: the whole HQL where clause on the alias element,
// such as "WHERE element.nom = 'Anna'"
public interface FiltreSIPAN {

    /**
     * May carry an ORDER BY after the conditions, as the tests do.
     */
    public String getWhereQueryHibernate();
}
