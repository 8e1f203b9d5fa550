package com.soldebex.pdf;

// Runnable that sends a message to the redraw handler every 50ms while redraws are pending
final class PDFViewCtrl$1 implements Runnable
{
    private PDFViewCtrl viewCtrl;

    PDFViewCtrl$1(PDFViewCtrl viewCtrl)
    {
        this.viewCtrl = viewCtrl;
    }

    public final void run()
    {
        try
        {
            // Stops once pendingRedraws reaches zero. An interrupt during the sleep also ends the
            // loop, without any log.
            while (this.viewCtrl.pendingRedraws > 0)
            {
                Thread.sleep(50L);
                this.viewCtrl.redrawHandler.sendEmptyMessage(0);
            }
        }
        catch (InterruptedException e)
        {
        }
    }
}
