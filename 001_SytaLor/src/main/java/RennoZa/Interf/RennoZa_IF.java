package RennoZa.Interf;

/**
 * Declares no members, so implementing it asks nothing of a class. The stray semicolon after the
 * brace is legal and has no effect.
 */
public interface RennoZa_IF {; //TODO: This will have a VERY different layout. But... This is a problem proper to the Client, and not specifically the point because I am doing the WORST POSSIBLE WAY of coupling here...
    // ... stuff in common for Applet/Console UI (not UI-specific!)
    /*
    TODO: The Client Element has to know:
    * What Menu Entries its element should have (just the name; they should be translatedMessage, but that does not concern it)
    * What action names that menu entry calls
    * How is that menu
    * What action names has that element realized
    * What is the Default Active element (if none selected, i.e. the default one)

    * The Home Page:
    * The Elements Page:
    * The Action Page:
     */

    // ... definition per possible action (TODO HOW DO I ASSOCIATE THE GUI to the action? String?)

    // ... menu entries

    // ... getting actual elements per each menu entry
}
