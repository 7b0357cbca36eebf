/*
 * Shows one month as a 7-by-7 grid of slots: the first row holds weekday abbreviations and the
 * other 42 slots hold day numbers as HTML labels. The constructor fills two date vectors and
 * builds the grid once with createCalendar. After that, setDates redraws slot text, borders and
 * tooltips for the month and year fields from selectedDates and highlightedDates. Clicks come
 * either as action events from the day links or as mouse clicks on the panels around them; both go
 * through notifyDateClicked and dateClicked, which toggle selection. Selection changes redraw
 * first and then notify the registered PhoenixDatePickerListeners, and the prev and next buttons
 * move the shown month.
 */
package ObteTo.UIPanels;

import Utils.GUIUtils.LayoutUtils;
import Utils.PropertiesUtils;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PhoenixDatePicker extends javax.swing.JPanel implements ActionListener,MouseListener{
  
    /**
     * Listeners are called in registration order by notifyListeners whenever setDateSelected or
     * setDateNotSelected actually changes a date, including calls made from code and not from
     * clicks.
     */
    Vector<PhoenixDatePickerListener> dateListeners;//Listen for Date Clicked Messages
    
    static final int DAYS_IN_WEEK = 7;
    /**
     * Counts the weekday header as one of the rows, giving 49 slots with 42 for days. The furthest
     * a day can land is slot 7 + 7 - 1 + 30 = 43, when the 1st falls on the seventh weekday and
     * the month has 31 days.
     */
    static final int WEEK_ROWS_IN_MONTH = 7;

    /**
     * The three arrays share an index: each slot label sits in an inner panel (calendarSlotPanel2)
     * that centres it, inside an outer panel that carries the border and occupies the grid cell.
     */
    JLabel calendarSlot[] = new JLabel[DAYS_IN_WEEK*WEEK_ROWS_IN_MONTH];   
    JPanel calendarSlotPanel[] = new JPanel[DAYS_IN_WEEK*WEEK_ROWS_IN_MONTH];  
    JPanel calendarSlotPanel2[] = new JPanel[DAYS_IN_WEEK*WEEK_ROWS_IN_MONTH];  
    
    /**
     * date, currentMonth and currentYear fix today at construction and are used only to colour
     * today's number; month and year are the displayed month, where month is the 0-based Calendar
     * month.
     */
    int date = Calendar.getInstance().get(Calendar.DATE);
    int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    int month = Calendar.getInstance().get(Calendar.MONTH);
    int year = Calendar.getInstance().get(Calendar.YEAR);
    
    PhoenixDatePickerChangeDatePanel lowPanel;
    
    /**
     * Rotates both the header labels and the placement of day numbers; 0 leaves the first Calendar
     * weekday (Sunday) in column 0.
     */
    int firstDayOfWeekOffset = 0;
    
    /**
     * Entries are matched with indexOf and contains, so PhoenixDate equality decides membership;
     * an entry's name becomes the slot tooltip.
     */
    Vector<PhoenixDate> selectedDates; //The vector of selected dates
    
    Vector<PhoenixDate> highlightedDates; //The vector of highlighted dates
    
    /**
     * In this mode setDateNotSelected ignores its argument, so clicking the selected day leaves it
     * selected.
     */
    private boolean singleSelectionOnly; //Only allow 1 selected date
    
    
    /**
     * Redraws the day slots for year and month. It dereferences the slot arrays and lowPanel, so
     * it only works after createCalendar has run.
     */
    public void setDates(){
        // Clears all 42 day slots first, so a day from a longer previous month, or from a month
        // starting on another weekday, does not stay visible. Each slot's stored date is left as
        // it was.
        for (int i = DAYS_IN_WEEK;i < calendarSlot.length;i++){
            calendarSlot[i].setText("");
            calendarSlotPanel[i].setBorder(null);
            recursiveSetToolTip(calendarSlotPanel[i], null); 
        }      
        // Create a calendar object and set year and month
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM yyyy");
        Calendar mycal = Calendar.getInstance();
        // Moves to the 1st of the shown month; month stays 0-based here.
        mycal.set(year, month, 1);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); the loop lifts it above the offset
        // before subtracting, so the column never goes negative.
        int dayOfWeek = mycal.get(Calendar.DAY_OF_WEEK);
        while (firstDayOfWeekOffset > dayOfWeek){ //Normalize the dayOfWeek to match the offset
            dayOfWeek += DAYS_IN_WEEK;
        }
        dayOfWeek -= firstDayOfWeekOffset; //dayOfWeek now takes the offset
        int daysInMonth = mycal.getActualMaximum(Calendar.DAY_OF_MONTH);
        // With offset 0 and a month starting on a Wednesday (DAY_OF_WEEK 4), counter = 7 + 4 - 1 =
        // 10, which is row 1, column 3, under the fourth header label.
        int counter = DAYS_IN_WEEK+dayOfWeek-1; //Days start in 8th slot
        for (int i=1; i <= daysInMonth; i++){
            // PhoenixDate takes a 1-based month, hence month + 1.
            PhoenixDate clickedDate = new PhoenixDate(year,month+1,i);
            // Indexes are kept rather than booleans so the stored entries, which may carry names,
            // can be read back for tooltips.
            int selectJ = selectedDates.indexOf(clickedDate);
            int highlightJ = highlightedDates.indexOf(clickedDate);
            // There are three cases, and selection wins over highlighting. A selected day is bold
            // in 0000FF with an etched border, a highlighted-only day is bold in 7F7F7F with no
            // border, and other days are plain 00005F. Today switches to the 00CF00 or 007F00
            // colour in each case.
            if (selectJ != -1){               
                String color = "\"0000FF\"";
                
                if (date == i && currentMonth == month && currentYear == year){
                    color = "\"00CF00\""; 
                }
                calendarSlot[counter].setText("<html><B><font size = 4><font color = "+color+">" + i + "</font></font></B></html>");
                calendarSlotPanel[counter].setBorder(BorderFactory.createEtchedBorder());
                // Tooltip precedence: the selected entry's name, then the matching highlighted
                // entry's name, then none.
                if (selectedDates.get(selectJ).getName() != null){
                    recursiveSetToolTip(calendarSlotPanel[counter], selectedDates.get(selectJ).getName());  
                }
                else if (highlightJ != -1){
                    recursiveSetToolTip(calendarSlotPanel[counter], highlightedDates.get(highlightJ).getName());
                }
                else{
                    recursiveSetToolTip(calendarSlotPanel[counter], null); 
                }
            }
            else if (highlightJ != -1){               
                String color = "\"7F7F7F\"";
                
                if (date == i && currentMonth == month && currentYear == year){
                    color = "\"00CF00\""; 
                }
                calendarSlot[counter].setText("<html><B><font size = 4><font color = "+color+">" + i + "</font></font></B></html>");
                calendarSlotPanel[counter].setBorder(null);
                recursiveSetToolTip(calendarSlotPanel[counter], highlightedDates.get(highlightJ).getName());
            }
            else{               
                String color = "\"00005F\"";
                
                if (date == i && currentMonth == month && currentYear == year){
                    color = "\"007F00\""; 
                }
                
                // Only today is bolded among unselected, unhighlighted days.
                if (date == i && currentMonth == month && currentYear == year){
                    calendarSlot[counter].setText("<html><font size = 4><B><font color = "+color+">" + i + "</font></B></font></html>");
                }
                else{
                    calendarSlot[counter].setText("<html><font size = 4><font color = "+color+">" + i + "</font></font></html>");                    
                }                
                calendarSlotPanel[counter].setBorder(null);
                recursiveSetToolTip(calendarSlotPanel[counter], null);                
            }
            
            ((JDateHyperLink)(calendarSlot[counter])).setDate(clickedDate);
            
            counter++;
        }
        // The label gets the full month name and four-digit year in the default locale.
        lowPanel.getLabel().setText(formatter.format( mycal.getTime() ) );    
        
        // Layout is refreshed because the new label texts can change preferred sizes.
        revalidate();
    }
    
    /**
     * Used only for the prev and next buttons.
     */
    final static private Font font = new Font("Lucida", Font.PLAIN, 10);
    
    /**
     * The no-argument form allows many selected dates.
     */
    public PhoenixDatePicker() {
        this(false);
    }
  
    /**
     * Stand-alone demo that opens a picker in single-selection mode.
     */
    public static void main(String[] args) {
            JFrame frame = new JFrame();
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(new PhoenixDatePicker(true));
            frame.pack();
            frame.setVisible(true);
    }

    /**
     * Replaces the vector without redrawing or notifying, so the display changes on the next
     * setDates. A vector obtained earlier from getHighlightedDates is no longer linked to the
     * picker.
     */
    public void removeHighlightedDates(){
        highlightedDates = new Vector<PhoenixDate>();
    }
    
    /**
     * As with highlights, this does not redraw and no listener hears of the dropped dates.
     */
    public void removeAllDates(){
        selectedDates = new Vector<PhoenixDate>();
    }
    
    /**
     * Switching modes does not trim dates that are already selected.
     */
    public void setSingleSelectionOnly(boolean b){
        singleSelectionOnly = b;
    }
    
    public boolean isSingleSelectionOnly(){
        return singleSelectionOnly;
    }
    
    /**
     * The vectors must exist before createCalendar and setDates, which read them. In single mode
     * today is preselected, which notifies listeners, but none can be registered yet.
     */
    public PhoenixDatePicker(boolean singleSelect) {
        singleSelectionOnly = singleSelect;
        dateListeners = new Vector<PhoenixDatePickerListener>();
        selectedDates  = new Vector<PhoenixDate>();
        highlightedDates  = new Vector<PhoenixDate>();
        createCalendar();   
        setDates();
        if (singleSelect) {
            setDateSelected(PhoenixDate.getCurrentByCalendar(Calendar.getInstance()));
        }
    }
    
    public void createCalendar(){
        setLayout(new GridBagLayout());
        String[] daysOfWeekAbr = { "SUNDAY_ABR", "MONDAY_ABR", "TUESDAY_ABR",
                        "WEDNESDAY_ABR", "THURSDAY_ABR", "FRIDAY_ABR","SATURDAY_ABR" };
        String[] daysOfWeekAbrDefault = { "Sun", "Mon", "Tue",
                        "Wed", "Thur", "Fri","Sat" };
        // GridLayout places cells in the order they are added, row by row, so slot i lands at
        // column i % 7, row i / 7.
        JPanel panel = new JPanel(new GridLayout(DAYS_IN_WEEK, DAYS_IN_WEEK));
        panel.setOpaque(false);
        for (int i = 0; i < calendarSlot.length;i++){
            calendarSlotPanel[i] = new JPanel(new GridBagLayout());
            calendarSlotPanel[i].setOpaque(false);
            // Both the outer and inner panel report to mouseClicked, so a click anywhere in the
            // cell is caught; shutdown removes both.
            calendarSlotPanel[i].addMouseListener(this);
            if (i < DAYS_IN_WEEK){
                PropertiesUtils resourceBundle;
                try {
                    // Header text comes from the properties resource; any exception while loading
                    // it falls back to the English abbreviations.
                    resourceBundle = new PropertiesUtils("TextResources/Internationalization/Phoenix");
                    calendarSlot[i] = new JLabel(resourceBundle.getValueFromKey(daysOfWeekAbr[(i+firstDayOfWeekOffset) % DAYS_IN_WEEK]));
                } catch (Exception e) {
                    calendarSlot[i] = new JLabel(daysOfWeekAbrDefault[(i+firstDayOfWeekOffset) % DAYS_IN_WEEK]);
                }
            }
            else{
                // Every slot from index 7 up must be a JDateHyperLink, because setDates and
                // handleFrameClicked cast those slots to it.
                calendarSlot[i] = new JDateHyperLink(""+"",this);
            }           
            calendarSlot[i].setOpaque(false);
            GridBagConstraints constraints = LayoutUtils.getDefaultConstraints(0, 0);
            calendarSlotPanel2[i] = new JPanel(new GridBagLayout()); 
            calendarSlotPanel2[i].setOpaque(false);
            calendarSlotPanel2[i].add(calendarSlot[i],constraints);
            calendarSlotPanel2[i].addMouseListener(this);
            
            GridBagConstraints constraints2 = LayoutUtils.getDefaultConstraints(0, 0);
            constraints2.anchor = GridBagConstraints.CENTER;
            constraints2.weightx = 1.0f;
            constraints2.weighty = 1.0f;
            constraints2.fill = GridBagConstraints.BOTH;
            
            calendarSlotPanel[i].add(calendarSlotPanel2[i],constraints2);
            
            GridBagConstraints constraints3 = LayoutUtils.getDefaultConstraints(i % DAYS_IN_WEEK, i / DAYS_IN_WEEK);
            constraints3.anchor = GridBagConstraints.CENTER;
            constraints3.weightx = 1.0f;
            constraints3.weighty = 1.0f;
            constraints3.fill = GridBagConstraints.BOTH;
            panel.add(calendarSlotPanel[i],constraints3);         
            // The hand cursor is set on the cell panel and every descendant, so it shows over the
            // label too.
            recursiveSetCursor(calendarSlotPanel[i], new Cursor(Cursor.HAND_CURSOR));
            
        }
        lowPanel = new PhoenixDatePickerChangeDatePanel();
       
        JButton previous = lowPanel.getPrev();
         previous.setFont(font);
         previous.setOpaque(false);
         // Going back from January (0) gives -1, which wraps to 11 and decrements the year before
         // redrawing.
         previous.addActionListener(new ActionListener() {
             @Override
            public void actionPerformed(ActionEvent e) {
              month--;
              while (month < 0){
                  month += 12;
                  year--;
              }
              setDates();
            }
          });
        
        JButton next = lowPanel.getNext();
         next.setFont(font);
         next.setOpaque(false);
         // Going forward from December (11) gives 12, which wraps to 0 and increments the year.
         next.addActionListener(new ActionListener() {
             @Override
             public void actionPerformed(ActionEvent e) {
                 month++;
                 while (month >= 12){
                     month -= 12;
                     year++;                  
                 }
                 setDates();
             }
         });

         // The grid goes in row 0 below the month panel (row 1) and takes all extra space, while
         // lowPanel in row 0 keeps its height.
         GridBagConstraints constraints = LayoutUtils.getDefaultConstraints(0,1);
         constraints.anchor = GridBagConstraints.CENTER;
         constraints.fill = GridBagConstraints.BOTH;
         constraints.weightx = 1.0f;
         constraints.weighty = 1.0f;
         add(panel,constraints);
         
         GridBagConstraints constraints2 = LayoutUtils.getDefaultConstraints(0,0);
         constraints2.anchor = GridBagConstraints.CENTER;
         constraints2.fill = GridBagConstraints.HORIZONTAL;
         constraints2.weightx = 0.0f;
         constraints2.weighty = 0.0f;
         add(lowPanel, constraints2);

         revalidate();
    }

    /**
     * A listener must not add or remove listeners during the callback, because the Vector's
     * iterator would throw ConcurrentModificationException.
     */
    private void notifyListeners(PhoenixDate date) {
        for (PhoenixDatePickerListener pdpl : dateListeners){
            pdpl.dateClicked(date);
        }
    }
    
    /**
     * If the clicked date has no name but matches a highlighted entry, that entry is used instead,
     * so its name travels into the selection, its tooltip and the listeners.
     */
    private void notifyDateClicked(PhoenixDate pd) {
        if (pd.getName() == null){ //Check for highlighted dates name
            int highlightI = highlightedDates.indexOf(pd);
            if (highlightI != -1){
                pd = highlightedDates.get(highlightI);
            }
        }
        dateClicked(pd);
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // Assumes the source is a day link; only those slots are created with this picker as
        // listener.
        PhoenixDate date = ((JDateHyperLink)ae.getSource()).getDate();
        if (date != null){
            notifyDateClicked(date);
        }
    }

    /**
     * Header slots are plain JLabels, so the cast throws and the click is dropped in the catch.
     * Day slots with empty text are skipped, because they still hold the date from an earlier
     * redraw.
     */
    private void handleFrameClicked(int clickedSlot) {
        try {
            JDateHyperLink slot = (JDateHyperLink)calendarSlot[clickedSlot];
            PhoenixDate date = slot.getDate();
            if (date != null && slot.getText().length() > 0){
                notifyDateClicked(date);
            }
        } catch (Exception e) {
            // Not a dateslot
        }   
    }

    public Vector<PhoenixDate> getHighlightedDates(){
        return highlightedDates;
    }
    
    public Vector<PhoenixDate> getSelectedDates(){
        return selectedDates;
    }
    
    /**
     * Only redraws; notifying listeners is done separately by the callers that change selection.
     */
    private void fireDateSelectionChange(){
        setDates();       
    }  
    
    public boolean isDateSelected(PhoenixDate pd) {        
        return selectedDates.contains(pd);
    }
    
    public boolean isDateHighlighted(PhoenixDate pd) {
        return highlightedDates.contains(pd);
    }
    
    public void setDateSelected(PhoenixDate pd, boolean selected){
        if (selected){
            setDateSelected(pd);
        }
        else{
            setDateNotSelected(pd);
        }
    }
    
    /**
     * Duplicates are not checked, and listeners are not notified for highlight changes.
     */
    public void addHighlightedDate(PhoenixDate pd){
        highlightedDates.add(pd);
        fireDateSelectionChange();
    }
    
    public void addHighlightedDates(List<PhoenixDate> pds){
        for (PhoenixDate pd:pds){
            highlightedDates.add(pd);
        }
        fireDateSelectionChange();
    }
    
    /**
     * A date that is already selected is a no-op, with no redraw and no notice. In single mode the
     * earlier selection is dropped silently and listeners hear only about the new date.
     */
    public void setDateSelected(PhoenixDate pd){
        if (singleSelectionOnly){
            if (!selectedDates.contains(pd)){
                selectedDates.removeAllElements();
                selectedDates.add(pd);
                fireDateSelectionChange();
                notifyListeners(pd);
            }         
        }
        else{
            if (!selectedDates.contains(pd)){
                selectedDates.add(pd);
                fireDateSelectionChange();
                notifyListeners(pd);
            }
        }
    }
    
    /**
     * In single mode nothing happens, so the selection cannot be emptied this way. In multi mode
     * the date is removed, redrawn and reported.
     */
    public void setDateNotSelected(PhoenixDate pd){
        if (singleSelectionOnly){
        }
        else{
            if (selectedDates.contains(pd)){
                selectedDates.remove(pd);
                fireDateSelectionChange();
                notifyListeners(pd);
            }
        }
    }
    
    public void addDateClickListener(PhoenixDatePickerListener listener){
        dateListeners.add(listener);
    }
    
    public void removeDateClickListener(PhoenixDatePickerListener listener){
        dateListeners.remove(listener);
    }

    public void addDateSelected(PhoenixDate pd) {
        setDateSelected(pd, true);
    }

    /**
     * Toggles: in multi mode a second click on a selected day deselects it; in single mode it
     * stays selected.
     */
    private void dateClicked(PhoenixDate pd) {
        setDateSelected(pd, !isDateSelected(pd));
    }

    @Override
    public void mouseClicked(MouseEvent me) {
        for (int i = 0; i < DAYS_IN_WEEK * WEEK_ROWS_IN_MONTH; i++){
            if (calendarSlotPanel[i] == me.getSource()){
                handleFrameClicked(i);
                break;
            }
            else if (calendarSlotPanel2[i] == me.getSource()){
                handleFrameClicked(i);
                break;
            }
        }
    }

    @Override
    public void mousePressed(MouseEvent me) {

    }

    @Override
    public void mouseReleased(MouseEvent me) {

    }

    @Override
    public void mouseEntered(MouseEvent me) {
    }
    
    @Override
    public void mouseExited(MouseEvent me) {    
    }
    
    /**
     * Gives the tooltip to every JComponent in the subtree, so hovering the label or either panel
     * shows it; null clears it.
     */
    private void recursiveSetToolTip(Container comp, String text){
        if (comp instanceof JComponent){
            ((JComponent)comp).setToolTipText(text);
        }
        for (int i = 0; i < comp.getComponentCount();i++){
            if (comp.getComponent(i) instanceof Container){
                recursiveSetToolTip((Container)comp.getComponent(i),text);
            }
            else if (comp.getComponent(i) instanceof JComponent){
                ((JComponent)comp.getComponent(i)).setToolTipText(text);
            }
        }    
    }
    
    private void recursiveSetCursor(Container comp, Cursor cursor){
        comp.setCursor(cursor);
        for (int i = 0; i < comp.getComponentCount();i++){
            if (comp.getComponent(i) instanceof Container){
                recursiveSetCursor((Container)comp.getComponent(i), cursor);
            }
            else{
                comp.getComponent(i).setCursor(cursor);
            }
        }    
    }
    
    /**
     * Detaches the picker from all 98 cell panels, so later clicks on them no longer reach
     * mouseClicked.
     */
    public void shutdown(){
        for (int i = 0; i < calendarSlot.length;i++){
            calendarSlotPanel[i].removeMouseListener(this);
            calendarSlotPanel2[i].removeMouseListener(this);
        }
    }

}
