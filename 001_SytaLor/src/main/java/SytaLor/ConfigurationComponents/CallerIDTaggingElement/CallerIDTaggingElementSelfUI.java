/*
 * Wraps a single CallerIDTaggingElementMainPanel in a BaseSelfUI. The panel is built from the
 * element's "resId" context entry, its services and its context collection, and is then added to
 * fill this component.
 */
package SytaLor.ConfigurationComponents.CallerIDTaggingElement;

import BaseElement.BaseElement_2;

import ObvoLor.BaseSelfUI;
import ObvoLor.BaseUIPanel;

import Utils.GUIUtils.LayoutUtils;

import java.awt.GridBagConstraints;

public class CallerIDTaggingElementSelfUI extends BaseSelfUI
{
   //##############################################################################################
   // CONSTRUCTOR
   //##############################################################################################

   public CallerIDTaggingElementSelfUI( BaseElement_2 elementArg )
   {
      super( elementArg,
             new BaseUIPanel[]
            { new CallerIDTaggingElementMainPanel( Integer.valueOf( elementArg.getGlobalContextCollectionEntry("resId").getValue() ),
                                                   elementArg.getGenericElementServicesIf(),
                                                   elementArg.getGlobalContextCollection() ) } );

      GridBagConstraints gridBagConstraints1 = LayoutUtils.getDefaultConstraints( 0, 0 );
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagConstraints1.weightx = 1.0;
      gridBagConstraints1.weighty = 1.0;
      // panels is inherited. Index 0 is the one panel passed to super, and it takes all space in
      // both directions.
      add(panels[0], gridBagConstraints1);
   }
}
