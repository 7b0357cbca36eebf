package SyleVik.Interf;

import ObteTo.BasicDataTypes.DataBunch;

/**
 * Extension points are addressed by String name throughout. realizeAllExtensions and
 * createChildExtension declare the checked Exception, so every caller must catch or rethrow it.
 */
public interface SyleVik_IF {

    /**
     * This is the core of all Element functionality - it is very dependant on the way the Extensions
     * are conceived, which itself relies on the underlying architecture. These may change, and so
     * rather than thinking about it now and doing something which may change in the future,
     * I will not design what this will do accurately - I will just take it as "what is done
     * to get the Implements to be \"realized\"".
     * This will obviously be an attribute of the Implementation which "should have" already been
     * added to the Implementation (see creation). According to how all Implementation
     * "things" are structured right now, this will be done at Creation of the Implementation,
     * so if it is a Domain Implementor there is need to do something. What we need to do will
     * be separated in two: Getting the best Element Extension Implementor Candidates for the
     * Domain Properties present in the Given Element (TranslationMGR info), and the actual
     * realization of all Implementations (instantiating and calling the constructor,
     * in the proper order).
     */
    void realizeAllExtensions() throws Exception; //TODO: I really don't like the "throws Exception here"


    /**
     * TODO: finish this
     * The best Implementors Candidates are based not only on the Extension Point in question,
     * but also on the "Element in Context", i.e. the Element which has the Extension ask.
     * This adds the complication that it might actually return a "list" of Candidates for each
     * Element in Context. I use here a String array since I just return the full
     * Implementor Names, be them Specific Implementors, Domain Implementors, or Generic Implementors.
     */
    String[] retrievePotentialImplementorsPerExtensionPoint(String extensionPoint);

    /**
     * The point, the new extension and its implementor are all given by name. Failure can show as
     * the boolean result or as a thrown exception, so callers must handle both paths.
     */
    boolean createChildExtension(String extensionPointName, String extensionName, String extensionImplementor) throws Exception; // TODO: I really don't like the throws Exception here either - its a real smell

    /**
     * Only a yes/no query on the named point. Its signature gives no way to shut the point down.
     */
    boolean isExtensionPointShutdownAllowed(String extensionPointName);

    /**
     * Returns nothing, so the caller cannot tell from this call whether any implementors were
     * present or removed.
     */
    void removeExtensionImplementors(String extensionPointName);

    /**
     * Returns a plain array. The signature promises neither an order nor a non-null result.
     */
    String[] retrieveExtensionPoints();

    /**
     * Dependencies is a bit complicated here.
     * For the elements (since this is page data), the collections to be returned should logically be all of
     * the collection for all the other elements which are held for this extension point. However if that
     * list contain many elements which contain many collections... we are pulling all the data for all the
     * collections, which results in a long waiting time for the client.
     * In this case the approach we take is that the default behavior is to return all available collections.
     * dependency management which is simple/easy to do will be able to take the single (generic) dependency.
     * More advanced ones might do away with the generic and transform it in several (symbolically
     * named) dependencies, and resolve them in whatever way is necessary. For example, suppose the the
     * elements being taken are the "8287DF7E" and the "857A59DC"
     * (which are FileSytem Directory functions, simply invented for the sake of example).
     * The dependency "PAGE_ELEMENTS_COLLECTION" could be translated into
     * whatever logic is needed to retrieve the data for PAGE_ELEMENTS_COLLECTION.
     */
    DataBunch defMgr_retrieveChildrenPageDataDependencies();
}
