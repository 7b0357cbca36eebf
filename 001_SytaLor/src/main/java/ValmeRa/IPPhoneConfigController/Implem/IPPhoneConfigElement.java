/*
 * Holds an XML-like config document as a tree of named nodes, each with an optional text value,
 * ordered children and a name index over them. readTree builds a tree from a stream by splitting
 * its text on angle brackets, writeTree prints a tree back with tab indenting, and mergeFiles
 * joins two files by overlaying the second tree onto the first through recursiveMerge. pathLookup
 * walks a slash-separated path down from a given node. Children are found by name throughout, and
 * equals compares names only.
 */
package ValmeRa.IPPhoneConfigController.Implem;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class IPPhoneConfigElement
{
	private String elemName, elemValue;
	private IPPhoneConfigElement parent = null;
	/**
	 * Children are printed by writeTree in the order they were added.
	 */
	private List<IPPhoneConfigElement> children;
	/**
	 * Filled by addChild; a second child with the same name replaces the first here, but both stay
	 * in children.
	 */
	private HashMap<String, IPPhoneConfigElement> childrenHash;
	/**
	 * Largest chunk readTree takes from the stream on each pass of its loop.
	 */
	private static final int readbufferSize = 1024;

	public IPPhoneConfigElement(String elemName)
	{
		this(elemName, null);
	}

	public IPPhoneConfigElement(String elemName, String elemValue)
	{
		this.elemName = elemName;
		this.elemValue = elemValue;
		this.children = new ArrayList<IPPhoneConfigElement>();
		this.childrenHash = new HashMap<String, IPPhoneConfigElement>();
	}

	public String getName()
	{
		return elemName;
	}

	public void setValue(String elemValue)
	{
		this.elemValue = elemValue;
	}

	public String getValue()
	{
		return elemValue;
	}

	public List<IPPhoneConfigElement> getChildren()
	{
		return children;
	}

	public IPPhoneConfigElement getParent()
	{
		return parent;
	}

	public void setParent(IPPhoneConfigElement parent)
	{
		this.parent = parent;
	}

	/**
	 * Setting the back link lets a closing tag in readTree step up from the child to this node.
	 */
	public void addChild(IPPhoneConfigElement child)
	{
		children.add(child);
		childrenHash.put(child.getName(), child);
		child.parent = this;
	}

	/**
	 * Goes through equals, which compares names, so this drops the first child with the same name,
	 * not necessarily this object; removeChildExact matches by identity instead.
	 */
	public void removeChild(IPPhoneConfigElement child)
	{
		children.remove(child);
	}

	public void removeChildExact(IPPhoneConfigElement child)
	{
		for (int i = 0; i < children.size(); i++)
		{
			if (children.get(i) == child)
			{
				children.remove(i);
				break;
			}
		}
	}

	/**
	 * Two nodes are equal when their names match; values and children are not compared.
	 */
	@Override
	public boolean equals(Object ob)
	{
		if (ob instanceof IPPhoneConfigElement)
		{
			return (((IPPhoneConfigElement) ob).getName().compareTo(getName()) == 0);
		}
		return false;
	}

	public IPPhoneConfigElement getChildByName(String name)
	{
		return childrenHash.get(name);
	}

	/**
	 * Writes the tree from this node at indent zero and then closes the stream. Example: node a
	 * with child b valued x gives "<a>", "\t<b>x</b>" and "</a>", each ending in CRLF.
	 */
	public void writeTree(OutputStream out) throws IOException
	{
		writeTreeIndent(0, out);

		out.close();
	}

	/**
	 * One tab per level of depth.
	 */
	private void writeTreeIndent(int indentLevel, OutputStream out) throws IOException
	{
		String indentStr = "";
		for (int i = 0; i < indentLevel; i++)
		{
			indentStr += "\t";
		}

		// A node with children gets open and close tags on their own lines around its children, a
		// node with a value is written on one line with the value escaped, and a node with neither
		// is written as a self-closing tag.
		if (getChildren().size() > 0)
		{
			out.write(new String(indentStr + "<" + getName() + ">").getBytes());
			out.write(new String("\r\n").getBytes());

			// write children
			boolean emptyNode = true;
			for (IPPhoneConfigElement child : getChildren())
			{
				child.writeTreeIndent(indentLevel + 1, out);
			}

			out.write(new String((emptyNode ? indentStr : "") + "</" + getName() + ">\r\n").getBytes());
		}
		else if (getValue() != null)
		{
			out.write(new String(indentStr + "<" + getName() + ">").getBytes());
			out.write(escapeFilter(getValue()).getBytes());
			out.write(new String((false ? indentStr : "") + "</" + getName() + ">\r\n").getBytes());
		}
		else
		{
			// special check for base nodes that are defined for readability but contain nothing
			out.write(new String(indentStr + "<" + getName() + "/>\r\n").getBytes());
		}
	}

	/**
	 * Escapes the five XML special characters; null gives an empty string.
	 */
	private String escapeFilter(String inStr)
	{
		if (inStr == null)
		{
			return "";
		}

		String outStr;

		// Ampersands are replaced first so the entities added below are not escaped again.
		outStr = inStr.replaceAll("&", "&amp;");
		outStr = outStr.replaceAll("<", "&lt;");
		outStr = outStr.replaceAll(">", "&gt;");
		outStr = outStr.replaceAll("\"", "&quot;");
		outStr = outStr.replaceAll("'", "&apos;");

		// Do some corrections for double escaping
		if (outStr.contains("amp;amp;"))
		{
			// Example: an input of "&amp;" becomes "&amp;amp;" above and is folded back to "&amp;"
			// here, so an ampersand that was already escaped stays as it was.
			outStr = outStr.replaceAll("amp;amp;", "amp;");
		}

		return outStr;
	}

	/**
	 * Parses a stream into a tree and returns its root, or null when no tag is found, closing the
	 * stream afterwards. The first tag not starting with "?" becomes the root, so declarations are
	 * skipped. A closing tag that does not match the open node throws IllegalArgumentException.
	 */
	public static IPPhoneConfigElement readTree(InputStream in) throws IOException
	{
		IPPhoneConfigElement rootNode = null;
                String strReminder = "";
		IPPhoneConfigElement currentLoc = rootNode;
		HashMap<String, ArrayList<IPPhoneConfigElement>> doms = new HashMap<String, ArrayList<IPPhoneConfigElement>>();

		// Reads until available() reports zero, so the stream must report all of its remaining
		// length, as RamInputStream does.
		while (in.available() > 0)
		{
			// A chunk smaller than the buffer is taken as the last one, which lets the final piece
			// after the last "<" be parsed as well.
			boolean lastTrip = readbufferSize > in.available();
			byte[] buf = new byte[readbufferSize > in.available() ? in.available() : readbufferSize];
			in.read(buf);
			// strReminder holds the text after the last "<" of the previous chunk, so a tag split
			// across two chunks is joined before parsing.
			String bufIn = new String(strReminder + (new String(buf)));

			String[] childsSpl = bufIn.split("<");
			String[] data;
			int totalCons = 0;
			// Except on the last trip, the final piece is held back because its tag may be cut
			// off.
			for (int i = 0; i < childsSpl.length - 1 + (lastTrip ? 1 : 0); i++)
			{
				// Counts each piece plus the "<" that follows it. Example: "<a><b>x</b" splits
				// into "", "a>", "b>x" and "/b"; the first three add up to 1+3+4=8, and
				// substring(8) keeps "/b" for the next chunk.
				totalCons += 1 + childsSpl[i].length();
				if (childsSpl[i].length() != 0)
				{
					// data[0] is the tag text and data[1], when present, the text after ">".
					data = childsSpl[i].split(">");
					if (!data[0].startsWith("?"))
					{
						if (rootNode == null)
						{
							rootNode = new IPPhoneConfigElement(data[0]);
							currentLoc = rootNode;
						}
						else
						{
							if (data[0].startsWith("/"))
							{
								// close out element
								if (data[0].substring(1, data[0].length()).compareTo(currentLoc.getName()) == 0)
								{
									// A closing tag must match the current node's name; stepping
									// to the parent ends that node.
									currentLoc = currentLoc.getParent();
								}
								else
								{
									throw new IllegalArgumentException("Corrupt XML");
								}
							}
							else if (data[0].endsWith("/"))
							{
								// close element
								String tmp = data[0].substring(0, data[0].length() - 1);

								// A self-closing tag adds an empty child without descending into
								// it.
								currentLoc.addChild(new IPPhoneConfigElement(cleanWhiteSpace(tmp)));

							}
							else if (data.length == 1)
							{
								// open element
								IPPhoneConfigElement ch = new IPPhoneConfigElement(cleanWhiteSpace(data[0]));
								currentLoc.addChild(ch);
								currentLoc = ch;
							}
							else if (data[1].contains(new String("\t"))
									|| data[1].contains(new String("\n")) || data[1].contains(new String("\r"))
									|| data[1].length() == 0)
							{
								// open element - space after open tag
								IPPhoneConfigElement ch = new IPPhoneConfigElement(cleanWhiteSpace(data[0]));
								// Text after the tag that is empty or holds a tab, CR or LF is
								// treated as layout between tags, so the node gets no value.
								currentLoc.addChild(ch);
								currentLoc = ch;
							}
							else
							{
								// Any other text becomes the value, trimmed of spaces; the node is
								// still entered, and its closing tag then steps back out.
								IPPhoneConfigElement ch = new IPPhoneConfigElement(cleanWhiteSpace(data[0]), cleanWhiteSpace(data[1]));
								currentLoc.addChild(ch);
								currentLoc = ch;
							}
						}
					}
				}
			}

			// On the last trip a "<" was also counted after the final piece, so totalCons runs one
			// past the end and nothing is carried over.
			if (totalCons > bufIn.length())
			{
				strReminder = "";
			}
			else
			{
				strReminder = bufIn.substring(totalCons, bufIn.length());
			}
		}

		in.close();

		return rootNode;
	}

	/**
	 * Trims only space characters at both ends; tabs and line breaks stay.
	 */
	private static String cleanWhiteSpace(String str)
	{
		while (str.endsWith(" "))
		{
			str = str.substring(0, str.length() - 1);
		}
		while (str.startsWith(" "))
		{
			str = str.substring(1, str.length());
		}
		return str;
	}

	/**
	 * Merges fixed file names in the working directory: a.xml as base and b.xml as overlay,
	 * written to c.xml.
	 */
	public static void main(String[] args)
	{
		mergeFiles("a.xml", "b.xml", "c.xml");
	}

	/**
	 * Matches children by name in three passes: overlay children missing from root are copied with
	 * their subtrees, root children whose value is null or empty take the overlay child's value,
	 * and root children that have children are merged with their same-named overlay child.
	 * Non-empty root values are never replaced. Example: root b="" with overlay b="1" ends as "1",
	 * while root b="2" stays "2".
	 */
	private static void recursiveMerge(IPPhoneConfigElement rootNode, IPPhoneConfigElement overlayNode)
	{
		for (IPPhoneConfigElement child : overlayNode.getChildren())
		{
			if (rootNode.getChildByName(child.getName()) == null)
			{
				IPPhoneConfigElement copy = new IPPhoneConfigElement(child.getName(), child.getValue());
				rootNode.addChild(copy);
				// Only the name and value were copied, so the copy's subtree is filled from the
				// overlay child.
				recursiveMerge(copy, child);
			}
		}

		for (IPPhoneConfigElement child : rootNode.getChildren())
		{
			if (child.getValue() == null || child.getValue().length() == 0)
			{
				IPPhoneConfigElement overridingChild = overlayNode.getChildByName(child.getName());

				if (overridingChild != null)
				{
					// Update the old
					child.setValue(overridingChild.getValue());
				}
			}
		}

		for (IPPhoneConfigElement child : rootNode.getChildren())
		{
			if (child.getChildren().size() > 0 && overlayNode.getChildByName(child.getName()) != null)
			{
				recursiveMerge(child, overlayNode.getChildByName(child.getName()));
			}
		}
	}

	/**
	 * Overlays the given tree onto this one in place.
	 */
	private void merge(IPPhoneConfigElement overlayTree)
	{
		recursiveMerge(this, overlayTree);
	}

	/**
	 * Reads File1 as base and File2 as overlay, merges them and writes the result to OutFile;
	 * readTree and writeTree close the streams. Any exception is logged at SEVERE and not
	 * rethrown.
	 */
	public static void mergeFiles(String File1, String File2, String OutFile)
	{
		try
		{
			IPPhoneConfigElement rootFile = null;

			InputStream in = new BufferedInputStream(new FileInputStream(File1));
			rootFile = readTree(in);

			InputStream in2 = new BufferedInputStream(new FileInputStream(File2));
			rootFile.merge(readTree(in2));

			OutputStream out = new BufferedOutputStream(new FileOutputStream(OutFile));
			rootFile.writeTree(out);
		}
		catch (Exception ex)
		{
			Logger.getLogger(IPPhoneConfigElement.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * The first path segment must equal the start node's name, and each later segment names a
	 * child of the node before it; any mismatch or missing child gives null. Example: "a/b/c" from
	 * a node named a looks up b and then c and returns c, while "x/b" returns null.
	 */
	public static IPPhoneConfigElement pathLookup(String Path, IPPhoneConfigElement parent)
	{
		IPPhoneConfigElement retElem = parent;

		String[] pathArr = Path.split("/");
		int cnt = 0;

		for (String elem : pathArr)
		{
			if (retElem == null)
			{
				break;
			}

			if (retElem.getName().equals(elem))
			{
				if (cnt + 1 == pathArr.length)
				{
					break;
				}

				retElem = retElem.getChildByName(pathArr[++cnt]);
			}
			else
			{
				retElem = null;
				break;
			}
		}

		return retElem;
	}
}
