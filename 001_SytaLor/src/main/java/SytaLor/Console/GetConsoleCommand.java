package SytaLor.Console;

import ObteTo.BasicDataTypes.AttrInfo;
import ObteTo.BasicDataTypes.DataBunch;
import ObteTo.BasicDataTypes.DataEntry;
import ObteTo.BasicDataTypes.ElemInfo;
import ObteTo.BasicDataTypes.NameObj;
import ObteTo.Commands.Command;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/** This class is the implementing gateway to the get command in the console*/
public class GetConsoleCommand implements RegisteredConsoleCommand,
		ConsoleCommandComplete
{
	/** the singleton console handle */
	private ConsoleModuleIF console;

	/** the System ID */
	private Integer systemID;

	/** the wait boolean so the command can be run in a thread */
	private boolean wait;

	/** The command name*/
	public static final String name = "get";

	/** The root info object*/
	private ElemInfo rootElemInfoObj;

	/**
	 * Init the parser with the xstream package
	 */
	private void initParser()
	{
		// The placeholder root is replaced by the parsed schema. If the resource is absent,
		// getResourceAsStream gives null and the InputStreamReader constructor throws, so
		// construction fails.
		rootElemInfoObj = new ElemInfo("root");
		XStream xstream = new XStream(new DomDriver());
		rootElemInfoObj = (ElemInfo) xstream.fromXML(new InputStreamReader(
				this.getClass().getResourceAsStream("/TsFiles/Schema/dbxstream.xml")));
	}// end initParser()

	/**
	 * Handles Database Lookup
	 * @param str String user entered path
	 */
	private void handleDBLookup(String str){
		String[] strTemp;

		//Remove the first '/'
		if (str.startsWith("/")){
			// The leading slash is dropped so the first segment is the root. For example,
			// "/db/System" becomes ["db", "System"]. That first segment is never compared with the
			// root's name.
			str = str.substring(1,str.length());
		}
		strTemp = str.split("/");

		//Print
		if (strTemp.length == 1){
			// A path of the root alone prints the whole tree without the enclosing root tags.
			resursivePrintTree(rootElemInfoObj, "");
		}//end if
		else{
			ElemInfo cur;
			int flag;
			cur = rootElemInfoObj;

			for (int i =  1 ; i < strTemp.length; i++){
				//check i..
				flag = 0;
				String[] tmpStr;
				// An index suffix such as "[2]" is dropped before matching. Matching here is
				// case-sensitive, unlike tabPressed.
				tmpStr = strTemp[i].split("\\[");

				ArrayList<ElemInfo> childs = cur.getElChildren();
				for (ElemInfo cchild : childs){
					if (cchild.getDbName().equals(tmpStr[0])){
						cur = cchild;
						flag = 1;
						break;
					}//end if
				}//end for ElemInfo
				if (flag == 0){
					console.postResult("Invalid Schema Path\n");
					return;
				}//end if
			}//end for
			resursivePrintTree(cur, "");
		}//end else
	}// end handleDBLookup(String)

	/**
	 * Get console command constructor
	 * @param console ConsoleModuleIF the singleton console handle
	 * @param systemID Integer the system ID
	 */
	public GetConsoleCommand(ConsoleModuleIF console, Integer systemID)
	{
		this.console = console;
		this.systemID = systemID;
		initParser();
	}//end GetConsoleCommand(ConsoleModuleIF, Integer)

	/**
	 * This method issues a get command to the specified system ID and waits
	 * until it is completed
	 * @see RegisteredConsoleCommand#notifyCommandEntered(String[])
	 * @param tokens String[] the list of commands passed through the console
	 */
	public synchronized void notifyCommandEntered(String[] tokens)
	{
        ResourceBundle resources = ResourceBundle.getBundle("TextResources/Internationalization/Phoenix");

		if (tokens.length < 2)
		{
			console.postResult(resources.getString("ERROR"));
			return;
		}//end if

		if (tokens[1].equals("?"))
		{
			console.postResult("Get Data In the Database\n"
					+ "Usage: " + this.commandHelp());
			printTree();
			return;
		}// end if (tokens[1].equals("?"))
		
		//Handle the lookup
		if ((tokens.length >= 3) && (tokens[2].equals("?"))){
			handleDBLookup(tokens[1]);
			return;
		}//end if

		List<NameObj> commands = new ArrayList<NameObj>();
		Command getCommand = new Command(systemID, "GET_DATA",
				commands);

		DataBunch getCommandData = new DataBunch();
		commands.add(new NameObj("Get Console Command", getCommandData));

		// Each remaining token becomes one requested data entry.
		for (int i = 1; i < tokens.length; i++)
		{
			getCommandData.addDataEntry(new DataEntry(tokens[i]));
		}// end for

		// wait is set after the thread starts, yet notifyCommandComplete cannot clear it first:
		// both methods are synchronized and this thread holds the lock until wait() releases it.
		new Thread(new ConsoleCommandThread(getCommand, this),
				"Get Console Command").start();
		wait = true;
		// The loop guards against spurious wakeups. An interrupt is only printed, so this method
		// returns only after completion.
		while (wait)
		{
			try
			{
				this.wait();
			}
			catch (InterruptedException ie)
			{
				ie.printStackTrace();
			}
		}// end while (wait)

		getCommandData = (DataBunch) getCommand.getOutputByName(
				"Get Console Command").getObject();

		for (int i = 1; i < tokens.length; i++)
		{
			// Results are looked up in token order, with a newline between them but none after the
			// last.
			DataEntry result = getCommandData.findMatchingDataEntry(new DataEntry(tokens[i]));
			if (result.getValue() != null){
				console.postResult(result.toString() + " = "
						+ result.getValue());
			}
			else{
				console.postResult(result.toString() + " " + resources.getString("ERROR"));
			}
			if ((i+1) < tokens.length){
				console.postResult("\n");
			}
		}// end for (int i = 1; i < tokens.length; i++)
	}// end notifyCommandEntered(String[])


	/**
	 * This method returns the correct usage of the command for help or the help file
	 * @return String The correct usage of this command
	 * @see RegisteredConsoleCommand#commandHelp()
	 */
	public String commandHelp()
	{
		return "get [System URL]";
	}// end commandHelp()


	/**
	 * This method is called when the command is completed and the system will
	 * set flag and notify the thread
	 *
	 * @see ConsoleCommandComplete#notifyCommandComplete(Command)
	 * @param tsc The Command object that contains data
	 *            and information about the command process
	 */
	public synchronized void notifyCommandComplete(Command tsc)
	{
		wait = false;
		this.notifyAll();
	}// end notifyCommandComplete()


	/**
	 * This method returns the command passed to the console
	 *
	 * @see RegisteredConsoleCommand#getName()
	 * @return String The name of this command as recognized by the console
	 */
	public String getName()
	{
		return name;
	}// end getName()


	/**
	 * This method implements the tab completion for this command
	 *
	 * @see RegisteredConsoleCommand#tabPressed(String, int)
	 * @param str The current string in the console document
	 * @param caretPos The location of the caret in the document
	 */
	public void tabPressed(String str, int caretPos)
	{
		String cmd[];
		String param;
		cmd = str.split(" ");

		// With only the command typed, Tab proposes the root path.
		if (cmd.length == 1)
		{
			console.modifyParameter(cmd[0] + " /" + rootElemInfoObj.getDbName());
		}
		else if (cmd.length == 2){
			//UPDATE THE CURRENT TEXT of str
			if (cmd[1].startsWith("/db")){
				// Leading "/" is removed so the first split segment is the root name; the bare "/"
				// and "/d" are expanded straight to "get /db".
				cmd[1] = cmd[1].substring(1,cmd[1].length());
			}
			else if (cmd[1].equals("/d")){
				console.modifyParameter("get /db");
				return;
			}else if (cmd[1].equals("/")){
				console.modifyParameter("get /db");
				return;
			}

			param = cmd[1];
			String[] tsplit = param.split("/");

			boolean done = false;
			int count = 0;
			ElemInfo root = rootElemInfoObj;
			ArrayList<ElemInfo> childs, tChilds;
			String[] temp2;
			String updatedCommand;

			updatedCommand = cmd[0] + " ";
			for (String tsp : tsplit){
				temp2 = tsp.split("\\[");
				if (temp2[0].equalsIgnoreCase(root.getDbName())){
					updatedCommand += "/" + tsp;
					if (count == tsplit.length - 1){
						if (root.getElChildren().size() > 0){
							// caretPos works as a cycling index. For example, with 3 children and
							// caretPos 7, child 7 % 3 = 1 is chosen.
							updatedCommand += "/" + root.getElChildren().get(caretPos % root.getElChildren().size()).getDbName();
						}//end if
						done = true;
					}//end if
					else{
						if (root.getDbName().equalsIgnoreCase(temp2[0])){
							//Iterate through all childs at this point and find matches
							temp2 = tsplit[count + 1].split("\\[");

							tChilds = new ArrayList<ElemInfo>();

							childs = root.getElChildren();
							for (ElemInfo child : childs){
								String temp = temp2[0].toLowerCase();
								if (child.getDbName().toLowerCase().startsWith(temp)){
									tChilds.add(child);
								}//end if
							}//end for

							// If the next segment is the last and the text does not end in "/",
							// that segment is completed; otherwise the walk descends into the
							// chosen child.
							if (count + 1 == tsplit.length - 1 && !str.endsWith("/")){
								updatedCommand += "/" + tChilds.get(caretPos % tChilds.size()).getDbName();
								done = true;
							}//end if
							else{
								root = tChilds.get(caretPos % tChilds.size());
							}//end if
						}//end if
						else{
							tChilds = new ArrayList<ElemInfo>();

							childs = root.getElChildren();
							for (ElemInfo child : childs){
								if (child.getDbName().equalsIgnoreCase(temp2[0])){
									tChilds.add(child);
								}//end if
							}//end for

							root = tChilds.get(caretPos % tChilds.size());
						}//end else
					}//end else
				}//end if
				else{
					// A segment that does not match the current node is completed only when it is
					// the last one, from the children whose names start with it, ignoring case.
					if (count == tsplit.length - 1){
						//last segment is partial, complete it from the children
						ArrayList<String> tmpAls = new ArrayList<String>();
						for (ElemInfo rel : root.getElChildren()){
							String temp3 = tsp.toLowerCase();
							if (rel.getDbName().toLowerCase().startsWith(temp3)){
								tmpAls.add(rel.getDbName());
							}//end if
						}//end for ElInfo
						updatedCommand += "/" + tmpAls.get(caretPos % tmpAls.size());
						done = true;
					}//end if
				}//end  else
				count++;
				if (done){
					break;
				}//end if
			}//end for
			console.modifyParameter(updatedCommand);
		}//end else if
	}//end tabPressed(String, int)

	/**
	 * Prints the Schema tree of the get command
	 */
	private void printTree()
	{
		ElemInfo cur;
		cur = rootElemInfoObj;
		console.postResult("<" + cur.getDbName()  + ">\n");
		resursivePrintTree(cur, " ");
		console.postResult("<\\" + cur.getDbName() + ">\n");
	}//end printTree()

	/**
	 * Recursively prints the Schema tree of the get command
	 * @param node ElemInfo the node to start from
	 * @param spaces String level of indentation
	 */
	private void resursivePrintTree(ElemInfo node, String spaces){
		// Leaf children print on one line; other nodes list their attributes, then recurse with
		// one extra space of indentation.
		ArrayList<ElemInfo> childs = node.getElChildren();

		for (ElemInfo cchild : childs){
			if (cchild.getElChildren().size() == 0)
			{
				console.postResult(spaces + "<" + cchild.getDbName() + ">" + "<\\" + cchild.getDbName() + ">\n");
			}
			else
			{
				console.postResult(spaces + "<" + cchild.getDbName()  + ">\n");
				ArrayList<AttrInfo> acInfo = cchild.getAttrInfo();
				for (AttrInfo ci : acInfo)
				{
					console.postResult(spaces + " " +  ci);
				}//end for AttrInfo
				resursivePrintTree(cchild, spaces + " ");
				console.postResult(spaces + "<\\" + cchild.getDbName() + ">\n");
			}//end else
		}//end for ElInfo
	}//end resursivePrintTree(ElemInfo, String)

}// end GetConsoleCommand
