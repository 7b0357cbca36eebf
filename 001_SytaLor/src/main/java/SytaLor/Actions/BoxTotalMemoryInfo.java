/*
 * Pairs a box id string with an int total time; the fields are package-visible and not final.
 */
package SytaLor.Actions;

class BoxTotalMemoryInfo {
    
    String boxId;
    int totalTime;
    
    public BoxTotalMemoryInfo(String boxId, int totalTime) {
        this.boxId = boxId;
        this.totalTime = totalTime;
    }

    public String getBoxId() {
        return boxId;
    }

    public int getTotalTime() {
        return totalTime;
    }
    
}
