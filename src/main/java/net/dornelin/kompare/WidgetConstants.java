/*
 * Holds the string keys and defaults the widget shares for its broadcast actions, intent extras
 * and stored preferences. It also holds the Unit enum, which maps a stored numeric unit id to its
 * label and symbol string resources and steps through the units in turn. A unit is stored as the
 * string form of its id, which fromValue(String) parses back.
 */
package net.dornelin.kompare;

public interface WidgetConstants {	
	// various communication actions of the widget
	public static final String ACTION_APPEND = "net.dornelin.kompare.APPEND";
	public static final String ACTION_NEXT_FIELD = "net.dornelin.kompare.NEXT_FIELD";	
	public static final String ACTION_CYCLE_UNIT = "net.dornelin.kompare.CYCLE_UNIT";
	public static final String ACTION_SELECT_FIELD= "net.dornelin.kompare.SELECT_FIELD";
	public static final String ACTION_UPDATE_SETTINGS = "net.dornelin.kompare.UPDATE_SETTINGS";		
	public static final String EXTRA_ADD_VALUE = "net.dornelin.kompare.EXTRA_ADD_VALUE";
	public static final String EXTRA_FIELD_ID = "net.dornelin.kompare.EXTRA_FIELD_ID";
	
	// configuration keys and default values
	public static final String SHARED_PREFS_KEY = "net.dornelin.kompare.internal";
	
	public static final String PKY_COLOR_BASE = "net.dornelin.kompare.COLOR_BASE";
	public static final String PKY_COLOR_HIGHLIGHT = "net.dornelin.kompare.COLOR_HIGHLIGHT";	
	public static final String PKY_COLOR_TEXT = "net.dornelin.kompare.COLOR_TEXT";
	public static final String PKY_COLOR_TEXT_ACCENT = "net.dornelin.kompare.COLOR_TEXT_ACCENT";
	public static final String PKY_COLOR_TEXT_BACKGROUND = "net.dornelin.kompare.COLOR_TEXT_BACKGROUND";
	public static final String PKY_CURRENCY = "net.dornelin.kompare.CURRENCY";
	public static final String PKY_CURRENT_LAYOUT = "net.dornelin.kompare.CURRENT_LAYOUT";
	public static final String PKY_FIELD = "net.dornelin.kompare.FIELD_";
	public static final String PKY_FIELD_SELECTED = "net.dornelin.kompare.CURRENT_FIELD";
	public static final String PKY_LEFT_HANDED = "net.dornelin.kompare.LEFT_HANDED";
	public static final String PKY_UNIT = "net.dornelin.kompare.UNIT";
	
	public static final String DEFAULT_CURRENCY = "USD";
	public static final boolean DEFAULT_LEFT_HANDED = false;
	
	// enum unit - maps unit id to label and symbol resource id
	// and also handles stepping through the units values
    public static enum Unit {
    	HUNDRED_GRAM	(0, R.string.unit_hundred_gram, R.string.unit_hundred_gram_symbol),
    	PIECE 			(1, R.string.unit_piece, R.string.unit_piece_symbol),
    	KILOGRAM 		(2, R.string.unit_kilogram, R.string.unit_kilogram_symbol), 
    	OUNCE 			(3, R.string.unit_ounce, R.string.unit_ounce_symbol);

    	/**
    	 * The value field holds the id that is stored and compared, and it is kept apart from
    	 * declaration order; resId and resIdSymbol are the string resource ids for the label and
    	 * the short symbol.
    	 */
    	public int value, resId, resIdSymbol;    	
    	
    	private Unit(final int value, final int resId, final int resIdSymbol) {
    		this.value = value;
    		this.resId = resId;
    		this.resIdSymbol = resIdSymbol;
    	}    	
    	

    	/**
    	 * Integer.valueOf throws NumberFormatException on a non-numeric string, and a number that
    	 * matches no unit yields null.
    	 */
    	public static Unit fromValue(String value) {
    		return Unit.fromValue(Integer.valueOf(value));
    	}
    	
    	/* get unit by value */
    	public static Unit fromValue(int value) {
    		// Scans the constants in turn and returns null for any id other than 0 to 3.
    		for(Unit unit:Unit.values()){
    			if (unit.value == value) {
    				return unit;
    			}
    		}
    		return null;
    	}
    	
    	/* get next unit and reset to first from last */
    	public Unit next() {
    		// Wraps by taking the modulo of the constant count. For example, OUNCE gives (3+1)%4 =
    		// 0, which is HUNDRED_GRAM. This only works while the ids run 0 to n-1 with no gaps.
    		return Unit.fromValue((value+1) % Unit.values().length);   	
    	}    	
    	
    	/* shortcut for toString (value) */
    	public String toString() {
    		// Returns the numeric id instead of the constant name, so the result round-trips
    		// through fromValue(String).
    		return String.valueOf(this.value);
    	}
    };        
    
    /**
     * Evaluates to "0", the stored form of HUNDRED_GRAM.
     */
    public static final String DEFAULT_UNIT = Unit.HUNDRED_GRAM.toString();
    
    // always enable debug mode until this doesn't get changed here
	public static final boolean DEBUG = true;
    
	public static final String PUBLISHER_ID = "YOUR_PUBLISHER_ID";
}
