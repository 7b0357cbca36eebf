package Utils.Comparators;

import java.util.Comparator;
import java.util.Vector;

/**
 * Orders Vector rows by the cell at colIndex. Empty strings count as null, and null cells sort
 * last in both directions.
 */
public class LexicalColumnComparator implements Comparator<Object> {
	
	protected int colIndex;
	protected boolean ascending;
	
	public LexicalColumnComparator(int colIndex, boolean ascending) {
		this.colIndex = colIndex;
		this.ascending = ascending;
	}
	
	public boolean isAscending() {
		return(this.ascending);
	}
	
	public int getColIndex() {
		return(this.colIndex);
	}
	
	public void setAscending(boolean ascending) {
		this.ascending = ascending;
	}
	
	public void setColIndex(int colIndex) {
		this.colIndex = colIndex;
	}
	
	@Override
	public int compare(Object row0, Object row1) {
		int ans = 0;
		// Each row must be a Vector with at least colIndex+1 cells, or these calls throw.
		Vector v0 = (Vector) row0;
		Vector v1 = (Vector) row1;
		Object obj0 = v0.get(colIndex);
		Object obj1 = v1.get(colIndex);
		if (obj0 instanceof String) {
			if (((String) obj0).length() == 0) {
				obj0 = null;
			}
		}
		if (obj1 instanceof String) {
			if (((String) obj1).length() == 0) {
				obj1 = null;
			}
		}
		/* Does a null == null test */
		if (obj0 == null && obj1 == null) {
			ans = 0;
		} else if (obj0 == null) { 
			/* obj0 is Null; return a positive number to indicate that obj0 > obj1 */
			/* This guarantees that nulls will be at last */
			ans = 1;
		} else if (obj1 == null) {
			/* obj1 is null; So return a negative number to indicate that obj0 < obj1 */
			/* This guarantees that nulls will be at last */
			ans = -1;
		} else if (obj0 instanceof Comparable) {
			if (ascending) {
				ans = ((Comparable)obj0).compareTo(obj1);
			} else {
				ans = ((Comparable)obj1).compareTo(obj0);
			}
		} else {
			/* Do string comparison */
			if (ascending) {
				ans = obj0.toString().compareTo(obj1.toString());
			} else {
				ans = obj1.toString().compareTo(obj0.toString());
			}
		}	
		return (ans);
	}
}
