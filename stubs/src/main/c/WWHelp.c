/* Stand-in for the WebWorks Help viewer library libWWHelp: Utils.GUIUtils.WWHelpUtility only loads it (its native
 * methods are in the libwwh4api stand-in, wwh4api.c), so it is empty. */
